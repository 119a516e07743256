package com.melvovan.special.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams where a failure to close changes nothing for the caller.
 */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
