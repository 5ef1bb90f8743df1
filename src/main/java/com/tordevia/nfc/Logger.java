/*
 * Appends timestamped messages and stack traces to a daily log file in a directory set through
 * isLog, and stays silent until isLog receives a non-blank path. init runs lazily on the first v
 * call and keeps the writers in static fields, so changing the path later does not move output
 * that is already being written. I/O failures are printed to standard error and swallowed, never
 * thrown to the caller.
 */
package com.tordevia.nfc;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Calendar;

public class Logger {
  private static boolean flag;

  private static String path;

  private static PrintWriter writer;
  private static RandomAccessFile access;

  /**
   * All fields except the year are zero-padded, so minute 7 appears as "07".
   */
  private static String getNow() {
    Calendar c = Calendar.getInstance();
    int y = c.get(Calendar.YEAR);
    int mo = c.get(Calendar.MONTH) + 1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    int h = c.get(Calendar.HOUR_OF_DAY);
    int mi = c.get(Calendar.MINUTE);
    int s = c.get(Calendar.SECOND);
    StringBuilder sb =
        new StringBuilder()
            .append(y)
            .append("-")
            .append(mo < 10 ? "0" : "")
            .append(mo)
            .append("-")
            .append(d < 10 ? "0" : "")
            .append(d)
            .append(" ")
            .append(h < 10 ? "0" : "")
            .append(h)
            .append(":")
            .append(mi < 10 ? "0" : "")
            .append(mi)
            .append(":")
            .append(s < 10 ? "0" : "")
            .append(s);
    return sb.toString();
  }

  /** 初始化日志文件及写入对象 **/
  private static void init() throws Exception {
    File dirs = new File(path);
    if (!dirs.exists()) {
      // mkdir creates only the last directory level, so a path whose parent is missing leaves no
      // directory, and the file creation below then throws.
      dirs.mkdir();
    }
    Calendar calender = Calendar.getInstance();
    int y = calender.get(Calendar.YEAR);
    int month = calender.get(Calendar.MONTH) + 1;
    int d = calender.get(Calendar.DAY_OF_MONTH);
    // Only the month is padded in the file name; day 5 of month 3 gives "-03-5.log" after the
    // year.
    String date =
        new StringBuilder()
            .append(y)
            .append("-")
            .append(month < 10 ? "0" : "")
            .append(month)
            .append("-")
            .append(d)
            .append(".log")
            .toString();
    File logFile = new File(dirs, date);
    if (!logFile.exists()) {
      logFile.createNewFile();
    }
    // Both handles point to the same file; the writer flushes on each line, and access writes raw
    // bytes.
    writer = new PrintWriter(new FileWriter(logFile, true), true);
    access = new RandomAccessFile(logFile, "rw");
  }

  /** 此为初始化路径等相关代码 **/
  public static void isLog(String filePath) {
    Logger.path = filePath;
    boolean pathNotNull = Logger.path != null && !"".equals(Logger.path.trim());
    Logger.flag = pathNotNull;
  }

  public static void v(String message) {
    if (!flag) {
      return;
    }
    try {
      if (access == null) {
        init();
      }
      // Seeking to the current length makes every message append rather than overwrite the file.
      long ff = access.length();
      access.seek(ff);
      StringBuilder sb =
          new StringBuilder()
              .append(getNow())
              .append("\r\n")
              .append(message)
              .append("\r\n");
      // getBytes uses the platform default charset.
      access.write(sb.toString().getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void v(Throwable exception) {
    if (!flag) {
      return;
    }
    try {
      if (writer == null) {
        init();
      }
      writer.append(getNow());
      writer.append("\r\n");
      exception.printStackTrace(writer);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
