/*
 * Loads a message table once, in the static initializer, from a classpath properties file, and
 * only when the default locale matches. getMessage reads values from that table, falls back to the
 * key itself when an entry is missing, and re-decodes each value from ISO-8859-1 bytes as UTF-8.
 */
package exception.messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Properties;

public class ExceptionMessages {

    // 用来保存异常信息的properties
    public static Properties p = new Properties();

    public static InputStream in = null;
    public static Class clazz;

    static {
        Locale loc = Locale.getDefault();
        String language = loc.getLanguage();
        String country = loc.getCountry();
        //仅在匹配的语言环境下加载资源文件
        if ("".equals(language) && "".equals(country)) {
            //中文解析
            clazz = clazz == null ? ExceptionMessages.loadClass("") : clazz;
            in = clazz.getClassLoader().getResourceAsStream("sadkexception_zh_CN.properties");
        }

        //开始加载配置文件属性到properties，方便后续取值
        try {
            // When no resource was opened, the table stays empty and every lookup returns its own
            // key.
            if (in != null)
                ExceptionMessages.p.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the original exception as its
     * cause.
     */
    public static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public static String getMessage(String key) {
        //当properties的key不存在时， property=key
        //取出properties对应key的value，
        String property = ExceptionMessages.p.getProperty(key, key);
        try {
            //properties按ISO-8859-1读取，需重新按UTF-8解码
            byte[] bytes = property.getBytes("ISO-8859-1");
            property = new String(bytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return property;
    }

    public static void ignore(String value){}

}
