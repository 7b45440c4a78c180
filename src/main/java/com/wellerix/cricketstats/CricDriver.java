/*
 * Configures and runs one Hadoop MapReduce job that feeds the input path through CricMapper and
 * writes Text pairs to the output path. ToolRunner strips generic Hadoop options into the
 * configuration before run checks the two remaining arguments.
 */
package com.wellerix.cricketstats;

import org.apache.hadoop.conf.Configured;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.Tool;
import org.apache.hadoop.util.ToolRunner;

public class CricDriver extends Configured implements Tool {

    @Override
    public int run(String[] args) throws Exception {
        // A usage error returns 2, so callers can tell it apart from a failed job, which returns
        // 1.
        if (args.length != 2) {
            System.err.println("Usage: CricDriver <input path> <output path>");
            return 2;
        }

        Job job = Job.getInstance(getConf(), "cricket stats");
        job.setJarByClass(CricDriver.class);
        job.setMapperClass(CricMapper.class);
        // No reducer or map output types are set, so these Text types also describe the map
        // output, and Hadoop's default reducer passes records through unchanged.
        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(Text.class);

        FileInputFormat.addInputPath(job, new Path(args[0]));
        FileOutputFormat.setOutputPath(job, new Path(args[1]));

        return job.waitForCompletion(true) ? 0 : 1;
    }

    public static void main(String[] args) throws Exception {
        System.exit(ToolRunner.run(new CricDriver(), args));
    }
}
