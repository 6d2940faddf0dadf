/*
 * Appends timestamped entries to a file in a MessengerLogs folder under external storage, using
 * one PrintWriter opened at construction. Each entry is a line with the current time followed by a
 * message or stack trace, with a blank line ending it. If opening fails, the writer stays null and
 * every log call does nothing. Errors while logging go to Logcat rather than to the caller.
 */
package com.evnotec.messenger.tracking;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import org.joda.time.DateTime;

public class Logger {
    private File logFile;
    private PrintWriter out;

    private File root;

    private static final String  logDirectory = "MessengerLogs";

    public Logger(String fileName){
        try
        {
            root = new File (Environment.getExternalStorageDirectory(), logDirectory);
            // The mkdirs result is ignored; if the folder cannot be made, the FileWriter below
            // throws and the catch logs it.
            root.mkdirs();
            logFile = new File(root, fileName);
            // Append mode keeps earlier entries, and autoflush flushes on each println, so entries
            // reach the file without a call to close.
            out = new PrintWriter(new BufferedWriter(new FileWriter(logFile, true)), true);
        }
        catch (Exception e)
        {
            Log.e("Logger constructor: ", Log.getStackTraceString(e));
        }
    }

    /**
     * isFinished adds the blank separator line; with false, the next call continues without a gap,
     * though it still writes its own timestamp line.
     */
    public void log(String message, boolean isFinished){
        try{
            if(this.out != null){
                this.out.println(DateTime.now().toString());
                this.out.println(message);
                if(isFinished){
                    this.out.println();
                }

            }
        }catch (Exception e){
            Log.e("Logger log(String): ", e.getMessage());
        }

    }

    public void log(Exception e){
        try{
            if(this.out != null){
                this.out.println(DateTime.now().toString());
                e.printStackTrace(this.out);
                this.out.println();
            }
        }catch (Exception ex){
            Log.e("Logger log(Exception): ", ex.getMessage());
        }
    }

    public void log(Throwable thr) {
        try{
            if(this.out != null){
                this.out.println(DateTime.now().toString());
                thr.printStackTrace(this.out);
                this.out.println();
            }
        }catch (Exception ex){
            Log.e("Logger log(Exception): ", ex.getMessage());
        }
    }

    public void close(){
        try {
            if (this.out != null) {
                this.out.close();
            }
        } catch (Exception e) {
            Log.e("Logger close: ", e.getMessage());
        }
    }
}
