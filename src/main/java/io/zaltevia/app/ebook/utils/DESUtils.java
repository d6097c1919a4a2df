/*
 * Decrypts a file with DES in ECB mode with PKCS5 padding. The input file is streamed through a
 * CipherOutputStream into the output file. DESKeySpec builds the key from the first 8 bytes of the
 * key string. Exceptions are printed and rethrown, and the streams are closed in the finally
 * block.
 */
package io.zaltevia.app.ebook.utils;

import io.valmeto.sdk.ubt.utils.LUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {
    /**
     * Java默认加解密标准DES/ECB/PKCS5Padding
     *
     * @param data         待解密文件地址
     * @param outFilePath  解密以后存放地址
     * @param decryptKey   密钥，使用前8个字节
     * @throws NoSuchAlgorithmException           NoSuchAlgorithmException
     * @throws NoSuchPaddingException             NoSuchPaddingException
     * @throws InvalidKeyException                InvalidKeyException
     * @throws IOException                        IOException
     * @throws InvalidKeySpecException            InvalidKeySpecException
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     */
    public static void decryptFile(String data, String outFilePath, String decryptKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IOException, IOException, InvalidKeySpecException, InvalidAlgorithmParameterException {

        File file = new File(data);
        File outFile = new File(outFilePath);

        //生成Des加解密规则
        DESKeySpec dk = null;
        SecretKey secretKey = null;
        Cipher cipher;
        //初始化 待解密key
        dk = new DESKeySpec(decryptKey.getBytes());
        secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dk);
        //解密
        cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // The cipher is set up before any file is opened, so a bad key or algorithm fails before
        // the output file is created.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        FileInputStream in = null;
        FileOutputStream fileOutputStream = null;
        CipherOutputStream cipherOutputStream = null;
        LUtils.e("entry--->", "DESUtis--->decryptFile" + "|inputFilePath:" + data);
        try {
            //file里面的内容就是要解密的内容
            in = new FileInputStream(file);

            //outFile中即为通过cipher解密后的内容
            fileOutputStream = new FileOutputStream(outFile);
            // The decrypted tail is written only when this stream is closed: the final block is
            // processed and its padding stripped then. For example, 13 plaintext bytes stored as
            // 16 ciphertext bytes appear as 13 bytes only after close.
            cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);

            // The buffer size doesn't need to match the 8-byte DES block, because
            // CipherOutputStream holds partial blocks between writes.
            byte[] cache = new byte[2056];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                cipherOutputStream.write(cache, 0, nRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing the caught Exception compiles because the try body can only throw
            // IOException, which the method declares.
            throw e;
        } finally {
            if (cipherOutputStream != null) {
                // Closing the cipher stream also closes the wrapped file stream, so the next close
                // on that stream has no further effect.
                cipherOutputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (in != null) {
                in.close();
            }
        }

    }
}
