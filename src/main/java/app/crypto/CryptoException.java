/*
 * Exception type whose four constructors pass one of these straight to CryptoSdkException: a
 * message, a message with a cause, an error code with a message, or an error code with a message
 * and a cause. It also holds public constants that pair each six-digit error code with its Chinese
 * message, for use with the code-and-message constructors. printDesValues walks the declared
 * fields by reflection and prints the value of any public counterpart field named with a "_DES"
 * suffix.
 */
package app.crypto;

import java.lang.reflect.Field;

public class CryptoException
        extends CryptoSdkException
{
    public CryptoException(String s)
    {
        super(s);
    }
    
    public CryptoException(String s, Exception e)
    {
        super(s, e);
    }
    
    /**
     * The code comes first and the message second, e.g. (ErrorCode850910, ErrorMessage850910);
     * with two String arguments this overload is chosen over the (String, Exception) one.
     */
    public CryptoException(String errorCode, String errorMessage)
    {
        super(errorCode, errorMessage);
    }
    
    public CryptoException(String errorCode, String errorMessage, Exception cause)
    {
        super(errorCode, errorMessage, cause);
    }
    //对每个名称中不含DES的字段，打印同名加"_DES"的公共字段的值
        public static void printDesValues(String[] args){
        // The null argument binds to the single-String constructor, the only one-argument
        // constructor. The instance only serves as the receiver for Field.get, which ignores it
        // for static fields.
        CryptoException excep = new CryptoException(null);
        // getDeclaredFields returns the fields declared in this class, public or private, but not
        // inherited ones, and in no guaranteed order.
        Field[] fields = CryptoException.class.getDeclaredFields();
        for(Field f : fields){
            String name = f.getName();
            if(name.indexOf("DES") < 0){
                try {
                    // getField finds only public fields, inherited ones included; for
                    // ErrorCode850900 it looks up ErrorCode850900_DES. A missing field raises
                    // NoSuchFieldException, which is caught below, its stack trace is printed, and
                    // the loop moves on to the next field.
                    Object obj =excep.getClass().getField(name + "_DES").get(excep);
                    System.out.println(obj);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**版本号*/
    public static final long VersionNumber = 1L;
    /**公共部分*/
    public static final String ErrorCodePrefix = "8509";
    
    /**
     * Each code is ErrorCodePrefix plus a two-digit number, and ErrorMessageNNNNNN holds the text
     * for ErrorCodeNNNNNN. Codes 850900 to 850909 cover certificate files and validity, CRL
     * retrieval and CA chains.
     */
    public static final String ErrorCode850900 = "850900";
    public static final String ErrorMessage850900 = "证书文件不存在";
    public static final String ErrorCode850901 = "850901";
    public static final String ErrorMessage850901 = "证书未生效";
    public static final String ErrorCode850902 = "850902";
    public static final String ErrorMessage850902 = "证书已过期";
    public static final String ErrorCode850903 = "850903";
    public static final String ErrorMessage850903 = "证书链为空";
    public static final String ErrorCode850904 = "850904";
    public static final String ErrorMessage850904 = "用户证书中没有CRL的目录信息";
    public static final String ErrorCode850905 = "850905";
    public static final String ErrorMessage850905 = "从目录服务器下载CRL失败";
    public static final String ErrorCode850906 = "850906";
    public static final String ErrorMessage850906 = "CRL文件不存在";
    public static final String ErrorCode850907 = "850907";
    public static final String ErrorMessage850907 = "CA证书链不正确";
    public static final String ErrorCode850908 = "850908";
    public static final String ErrorMessage850908 = "验证CA证书链中的证书签名失败";
    public static final String ErrorCode850909 = "850909";
    public static final String ErrorMessage850909 = "PFX私钥证书不存在";
    /**
     * 850910 to 850919 cover unsupported key, signature and encryption algorithms, file signatures
     * and file envelopes.
     */
    public static final String ErrorCode850910 = "850910";
    public static final String ErrorMessage850910 = "不支持的密钥类型";
    public static final String ErrorCode850911 = "850911";
    public static final String ErrorMessage850911 = "不支持的签名算法";
    public static final String ErrorCode850912 = "850912";
    public static final String ErrorMessage850912 = "产生文件签名失败";
    public static final String ErrorCode850913 = "850913";
    public static final String ErrorMessage850913 = "没有执行验签名操作";
    public static final String ErrorCode850914 = "850914";
    public static final String ErrorMessage850914 = "解析文件签名失败";
    public static final String ErrorCode850915 = "850915";
    public static final String ErrorMessage850915 = "获得签名者证书的X509Certificate编码失败";
    public static final String ErrorCode850916 = "850916";
    public static final String ErrorMessage850916 = "不支持的加密算法类型";
    public static final String ErrorCode850917 = "850917";
    public static final String ErrorMessage850917 = "数字信封接收者证书为空";
    public static final String ErrorCode850918 = "850918";
    public static final String ErrorMessage850918 = "解析文件数字信封，接收者私钥和证书不能为空";
    public static final String ErrorCode850919 = "850919";
    public static final String ErrorMessage850919 = "产生文件数字信封失败";
    /**
     * 850920 to 850925 cover reading and checking CRLs, digests and writing a symmetric key to a
     * file; 850926 to 850931 cover XML signing and verification.
     */
    public static final String ErrorCode850920 = "850920";
    public static final String ErrorMessage850920 = "读CRL文件失败";
    public static final String ErrorCode850921 = "850921";
    public static final String ErrorMessage850921 = "验证CRL签名失败";
    public static final String ErrorCode850922 = "850922";
    public static final String ErrorMessage850922 = "CRL已经过期";
    public static final String ErrorCode850923 = "850923";
    public static final String ErrorMessage850923 = "不支持的文摘算法类型";
    public static final String ErrorCode850924 = "850924";
    public static final String ErrorMessage850924 = "对文件做HASH失败";
    public static final String ErrorCode850925 = "850925";
    public static final String ErrorMessage850925 = "将对称密钥写入文件失败";
    public static final String ErrorCode850926 = "850926";
    public static final String ErrorMessage850926 = "XML文件签名失败";
    public static final String ErrorCode850927 = "850927";
    public static final String ErrorMessage850927 = "验证XML签名时,XML签名节点不存在";
    public static final String ErrorCode850928 = "850928";
    public static final String ErrorMessage850928 = "验证XML签名时,KEYINFO不存在";
    public static final String ErrorCode850929 = "850929";
    public static final String ErrorMessage850929 = "验证XML签名时,公钥不存在";
    public static final String ErrorCode850930 = "850930";
    public static final String ErrorMessage850930 = "验证XML签名时出错";
    public static final String ErrorCode850931 = "850931";
    public static final String ErrorMessage850931 = "XML中指定的URL不存在";
    /**
     * 850932 to 850935 cover message envelopes, a missing subject key identifier and envelope
     * parsing; 850936 and 850937 cover password-based encryption.
     */
    public static final String ErrorCode850932 = "850932";
    public static final String ErrorMessage850932 = "产生消息数字信封失败";
    public static final String ErrorCode850933 = "850933";
    public static final String ErrorMessage850933 = "证书中不包含主题密钥标识符";
    public static final String ErrorCode850934 = "850934";
    public static final String ErrorMessage850934 = "解析文件数字信封失败";
    public static final String ErrorCode850935 = "850935";
    public static final String ErrorMessage850935 = "解析消息数字信封失败";
    public static final String ErrorCode850936 = "850936";
    public static final String ErrorMessage850936 = "使用口令加解密安全参数错误";
    public static final String ErrorCode850937 = "850937";
    public static final String ErrorMessage850937 = "使用口令加解密文件操作失败";
    /**
     * 850938 to 850940, the last codes here, cover a missing JKS file and reading a private key or
     * certificate chain from one.
     */
    public static final String ErrorCode850938 = "850938";
    public static final String ErrorMessage850938 = "JKS文件不存在";
    public static final String ErrorCode850939 = "850939";
    public static final String ErrorMessage850939 = "从JKS文件中获取私钥失败";
    public static final String ErrorCode850940 = "850940";
    public static final String ErrorMessage850940 = "从JKS文件中获取证书链失败";
}
