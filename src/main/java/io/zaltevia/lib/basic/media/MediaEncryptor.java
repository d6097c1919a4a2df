/*
 * Scrambles media files by XOR with a fixed key string whose start is rotated by a value from 0 to
 * 255, and stores that value as a 4-byte little-endian header in front of the data. The readInt
 * methods and getOffsetFromFile read the header back. byteXor XORs data from any position.
 * splitByFileSize, writeThreadFile and mergeFile produce separately written part files, each with
 * its own header, and join them into one file, dropping the header of every part after the first.
 */
package io.zaltevia.lib.basic.media;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.Random;

public final class MediaEncryptor {

    /**
     * Appended to output names; isEncryptedFile compares it against a lower-cased path.
     */
    public static final String ENCRYPTED_FILE_EXTENSION = ".fddsh";
    /**
     * getEncryptionKey rotates this string, and byteXor indexes its bytes modulo their count.
     */
    public static final String ENCRYPTION_KEY = "TRr8iDElMpxZfF1aShGIBkUow^KI!%TLyhxIV8iD@xFHks8z$^$8C!O$NVtja#zyh0x7^sYnTNybUbb1yaCJX9mKNS5G4CmEIMwda&QyYDnVEm2JH3zVM2pJ$rXFVO&E4!D8Jq3Yx^pB9hZTwF$KLbq7X#zRZx94T&g4Gnp^^o8apHTkV*Q70HTQIUvJguUdmt2E%rxX$uEt5Cr$XHJOWQ%!0F*fAMw76lMvLuYm7zUymg@jb2McTNE@IHKjqw0e";

    /**
     * Writes a sibling file with the extension replaced, e.g. "/a/b.mp3" becomes "/a/b.fddsh", and
     * returns that path.
     */
    public static String encryptFile(String localPath) throws IOException {
        FileInputStream is = null;
        FileOutputStream os = null;

        int dot = localPath.lastIndexOf('.');
        // A dot counts only after the last separator, so "/x.d/file" becomes "/x.d/file.fddsh"
        // rather than "/x.fddsh".
        String encryptedFilePath = (dot > localPath.lastIndexOf(File.separatorChar) ? localPath.substring(0, dot) : localPath) + ENCRYPTED_FILE_EXTENSION;
        // The same random value chooses the key rotation and is written as the header, so a reader
        // can rebuild the key.
        int key = new Random().nextInt(256);
        byte[] encryptionKey = getEncryptionKey(key);

        try {
            is = new FileInputStream(localPath);
            os = new FileOutputStream(encryptedFilePath);

            // Little-endian order matches readInt. Because the key is below 256, the upper three
            // bytes are always zero.
            os.write(key & 0xFF);
            os.write((key >> 8) & 0xFF);
            os.write((key >> 16) & 0xFF);
            os.write((key >> 24) & 0xFF);

            // The buffer is exactly as long as the key, so byteArrayXor's key[i] stays in range
            // for any length read.
            byte[] content = new byte[encryptionKey.length];
            int len;

            while ((len = is.read(content)) != -1) {
                // Each chunk is XORed from the start of the rotated key, so byte j of every chunk
                // uses rotated key byte j.
                byteArrayXor(content, len, encryptionKey);
                os.write(content, 0, len);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }

        return encryptedFilePath;
    }

    private static int unsignedByte(byte b){
        return b & 0xFF;
    }

    /**
     * Decodes the 4-byte little-endian header. A single read returning fewer than 4 bytes throws,
     * so bytes 2A 00 00 00 give 42.
     */
    public static int readInt(InputStream inputStream) throws IOException{
        byte[] buffer = new byte[4];
        if(inputStream.read(buffer)!=buffer.length){
            throw new IOException("The data format in the stream is not correct.");
        }
        // The masks stop sign extension: byte 0xC8 is -56 and would otherwise OR in 0xFFFFFFC8.
        return unsignedByte(buffer[0])|unsignedByte(buffer[1])<<8|unsignedByte(buffer[2])<<16|unsignedByte(buffer[3])<<24;
    }

    public static int readInt(RandomAccessFile file) throws IOException{
        byte[] buffer = new byte[4];
        // readFully throws EOFException when fewer than 4 bytes remain, instead of returning a
        // partial value.
        file.readFully(buffer);
        return unsignedByte(buffer[0])|unsignedByte(buffer[1])<<8|unsignedByte(buffer[2])<<16|unsignedByte(buffer[3])<<24;
    }

    public static boolean isEncryptedFile(String path){

        try{

            URI uri = URI.create(path);
            path = uri.getPath();
            return  path!=null&& path.toLowerCase().endsWith(ENCRYPTED_FILE_EXTENSION);
        }  //URI/URL不合法
        catch(IllegalArgumentException e){
            return path.toLowerCase().endsWith(ENCRYPTED_FILE_EXTENSION);
        }
    }

    /**
     * Returns -1 for a missing file. A file shorter than 4 bytes throws from readInt, and the
     * stream is closed either way.
     */
    public static int getOffsetFromFile(String path) throws IOException{
        File file = new File(path);
        if(file.exists()){
            InputStream is = null;
            try{
                is = new FileInputStream(file);
                return readInt(is);
            }finally{
                if(is!=null){
                    is.close();
                }
            }
        }
        return -1;
    }

    public static byte[] getEncryptionKey(long offset){
        // Worked example: offset 300 gives 44, so the result is the key from index 44 to its end
        // followed by its first 44 characters. A negative offset gives a negative index, which
        // substring rejects.
        int offsetInKey = (int)(offset%256);
        String str = ENCRYPTION_KEY.substring(offsetInKey)
                + ENCRYPTION_KEY.substring(0, offsetInKey);
        // The bytes use the platform default charset.
        return str.getBytes();
    }

    /**
     * xor处理加密
     */
    public static void byteArrayXor(byte[] content, int end, byte[] key){
        // The key must hold at least end bytes, or indexing throws.
        for(int i = 0; i<end; i++){
            content[i] ^= key[i];
        }
    }

    /**
     * xor with the key from the given offset in the media data on, as long as the content
     */
    public static void byteXor(byte[] content, long offset){
        byte[] key = ENCRYPTION_KEY.getBytes();
        for(int i = 0; i<content.length; i++){
            // Content byte i uses key byte (offset + i) modulo the key length. XOR undoes itself,
            // so calling again with the same offset restores the data.
            content[i] ^= key[(int)((offset + i)%key.length)];
        }
    }

    /**
     * 根据文件大小 拆分
     * @param fileSize 文件大小
     * @param size 线程数量
     */
    public static long[] splitByFileSize(long fileSize,int size){

        // Part lengths are multiples of 256 except the last. A size of zero divides by zero.
        long[] things = new long[size];
        //按256字节对齐
        long multiple = 256;
        //每个线程所分配的下载长度
        long length = ((fileSize/multiple)/size+2)*multiple;
        // Example: 10000 bytes over 3 parts gives (39/3+2)*256 = 3840 each, leaving 2320 for the
        // last. For 1000 bytes, (3/3+2)*256 = 768, and 2*768 > 1000, so the length drops to 256,
        // giving 256, 256 and 488.
        if ((size-1)*length > fileSize) {
            length = ((fileSize/multiple)/size)*multiple;
        }

        for (int i = 0; i < size; i++) {

            if(i == size -1){

                things[i] = fileSize-(size-1)* length;
            }else{

                things[i] = length;
            }
        }
        return things;

    }
    /**
     * The base is the path cut one character before its last dot, e.g. "/d/song1.tmp" gives
     * "/d/song". Parts base_0 to base_(size-1) are appended in order and deleted once copied.
     */
    public static String mergeFile(String filePath, int size) throws IOException {

        String filePathOld = filePath.substring(0, filePath.lastIndexOf('.') - 1);
        Log.e("MediaEncrypor","mergeFile_filePath:"+filePathOld);
        String newFilePath = filePathOld+ENCRYPTED_FILE_EXTENSION;
        File file = new File(newFilePath);

        if (!file.exists()){
            file.createNewFile();
        }
        // FileOutputStream truncates any existing file, so the merge always starts empty.
        FileChannel fc = new FileOutputStream(file).getChannel();
        try {

        for(int i = 0 ; i < size;i++){
            String filename = filePathOld +"_"+i+ENCRYPTED_FILE_EXTENSION;
            //获得读写通道
            FileInputStream fis = new FileInputStream(filename);
            FileChannel fic = fis.getChannel();
            try {
            if(i == 0){
                // Only the first part keeps its 4-byte header, so the merged file carries a single
                // header.
                fic.transferTo(0,fic.size(), fc);
            }else{
                fic.transferTo(4,fic.size(), fc);
            }
            } finally {
                fic.close();
            }
            File tempFile = new File(filename);
            if (tempFile.exists())
                tempFile.delete();
        }
        } finally {
            fc.close();
        }

        return newFilePath;

    }

    /**
     * 写入文件時加密
     */
    public static int writeThreadFile(InputStream inputStream, int endPos, long count, String filePath,int key,boolean status) throws IOException {
        if(inputStream!=null){
            String filePathOld = filePath.substring(0, filePath.lastIndexOf('.') - 1);

            String newFilePath = filePathOld+"_"+endPos+ENCRYPTED_FILE_EXTENSION;
            Log.i("MediaEncrypor","writeThreadFile_filePath:"+newFilePath);

            File file = new File(newFilePath);
            if (!file.exists()){
                file.createNewFile();
            }
            int len;
            byte[] buf = new byte[1024];//设置读取的缓冲区
            RandomAccessFile raf = new RandomAccessFile(file,"rwd");
            int dataSize = 0;
            try {

            long offset = raf.length();

            if(offset<=0){
                raf.write(key & 0xFF);
                raf.write((key >> 8) & 0xFF);
                raf.write((key >> 16) & 0xFF);
                raf.write((key >> 24) & 0xFF);
            }else{
                inputStream.skip(offset-4);
                raf.seek(offset);
            }

            // Resuming continues the rotation: key 10 with a 104-byte file (100 data bytes)
            // rotates by 110.
            byte[] encryptionKey = getEncryptionKey(offset > 0 ? key + offset - 4 : key);
            byte[] dataByte = new byte[2560];
            byte[] dataByteDf = new byte[2560];

            for(int i =0;i<10;i++){
                // Holds ten back-to-back copies of the rotated key, which requires that key to be
                // at most 256 bytes, or arraycopy throws.
                System.arraycopy(encryptionKey,0,dataByteDf,encryptionKey.length*i,encryptionKey.length);
            }

                int num = buf.length;
                // With status true nothing is read, -1 is returned, and finally still closes both
                // streams.
                if (status || (len = inputStream.read(buf,0,num)) <= 0){
                    return -1;
                }
                dataSize+=len;

                num = (int)(count-dataSize)>0?buf.length:(int)(count-dataSize);
                //第一次读取
                if (dataByte.length> len){
                    System.arraycopy(buf,0,dataByte,0, len);
                    byteArrayXor(dataByte, len, dataByteDf);
                    raf.write(dataByte,0,len);
                }else{

                    System.arraycopy(buf,0,dataByte,0, dataByte.length);
                    byteArrayXor(dataByte,dataByte.length, dataByteDf);

                    raf.write(dataByte,0,dataByte.length);
                    byte[] temData = new byte[2560];

                    int tempData = len-dataByte.length;
                    if(tempData>0){
                        dataSize = tempData;
                        System.arraycopy(buf,dataByte.length,temData,0,tempData);
                    }else{
                        dataSize = 0;
                    }
                }
            }finally {
                raf.close();
                inputStream.close();
            }

            return dataSize;
        }

        return -1;
    }

}
