/*
 * Reads a whole text file into a string, and appends a string to a file, creating the file first
 * if it is absent. Failures are never thrown to the caller: reading prints them to standard output
 * and returns whatever text was gathered, while writing logs them through LUtils under this
 * class's tag.
 */
package io.valmeto.sdk.ubt.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * File related utils
 */

public class FileUtil {

  private static final String TAG = "FileUtil";

  /**
   * Each line gets a newline after it, so a last line without one gains one. A missing file, or an
   * error partway through, returns only the text read so far, which may be empty.
   */
  static private String readFile(File file) {
    StringBuffer strSb = new StringBuffer();
    if (file.exists()) {
      //当前路径下存在该文件
      try {
        FileReader inStrR = new FileReader(file);
        BufferedReader br = new BufferedReader(inStrR);//构造一个BufferedReader类来读取文件
        String line = null;
        while ((line = br.readLine()) != null) {
          strSb.append(line + "\n");//使用常用方法readLine不限制每行的长度，直到读取到换行符
        }
        br.close();
        inStrR.close();
      } catch (FileNotFoundException ex) {
        System.out.println("no this file");
        ex.printStackTrace();
      } catch (IOException ex) {
        System.out.println("io exception");
        ex.printStackTrace();
      }
    }
    return strSb.toString();
  }

  /**
   * 追加写入内容
   * @param file
   * @param writestr
   */
  public static void writeFile(File file, String writestr) {
    BufferedWriter out = null;
    if (!file.exists()) {
      try {
        // If creating the file fails, the error is only logged and the write below is still
        // attempted.
        file.createNewFile();
      } catch (IOException e) {
        LUtils.e(TAG, ExceptionUtils.LogExceptionStack(e));
      }
    }
    try {
      // The true flag opens the stream in append mode, so each call adds to the end of the file
      // instead of replacing it. The writer uses the platform default charset.
      out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
      out.write(writestr);
    } catch (Exception e) {
      LUtils.e(TAG, ExceptionUtils.LogExceptionStack(e));
    } finally {
      // out stays null when opening the stream failed, so there is nothing to close. Closing also
      // flushes the buffered text to the file.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          LUtils.e(TAG, ExceptionUtils.LogExceptionStack(e));
        }
      }
    }
  }

}
