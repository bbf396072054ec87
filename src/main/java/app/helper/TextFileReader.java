/*
 * Reads a whole text file into one string through FileReader, which uses the platform default
 * charset, and joins lines with no separator, so "a\nb" becomes "ab". A missing file gives an
 * empty string, and a read error returns whatever was read before it.
 */
package app.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取文本文件内容的工具类
 */
public class TextFileReader {
    
    /**
     * 读取文本文件内容
     * @param filePath 文件路径
     * @return 文件内容字符串
     */
    public static String readFileToString(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return ""; // 文件不存在时返回空字符串
        }
        
        StringBuffer content = new StringBuffer();
        BufferedReader reader = null;
        FileReader fileReader = null;
        
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            // The reader is closed here and again in finally; closing a Reader twice has no
            // further effect, and closing the BufferedReader also closes the wrapped FileReader.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return content.toString();
    }
}
