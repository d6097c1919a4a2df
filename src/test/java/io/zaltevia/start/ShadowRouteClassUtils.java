/*
 * Replaces ARouter's ClassUtils.getFileNameByPackageName. It asks the test class loader for every
 * location of the package's folder, in directories or jars. From each it keeps the class files
 * lying directly in that folder, and returns their fully qualified names as one set. Subpackages
 * are left out.
 */
package io.zaltevia.start;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * On a device ARouter finds its generated route tables by scanning the APK's dex files. Under
 * Robolectric there is no dex: this lists the same classes from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowRouteClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // For example, "com.a.routes" becomes "com/a/routes".
        String folder = packageName.replace('.', '/');
        // Each class path entry holding the folder gives one URL, so classes spread over several
        // directories and jars end up in one set.
        Enumeration<URL> places = ShadowRouteClassUtils.class.getClassLoader().getResources(folder);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory; that place then
                // adds nothing.
                for (File file : files == null ? new File[0] : files) {
                    add(names, packageName, file.getName());
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // With folder "a/b", "a/b/C.class" is kept, "a/b/c/D.class" is dropped for its
                    // later '/', and the folder entry "a/b/" gives "", which add rejects.
                    if (name.startsWith(folder + "/") && name.indexOf('/', folder.length() + 1) < 0) {
                        add(names, packageName, name.substring(folder.length() + 1));
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String packageName, String fileName) {
        if (fileName.endsWith(".class")) {
            // "C.class" becomes "a.b.C"; nested classes such as "C$1.class" keep their '$' name.
            names.add(packageName + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
