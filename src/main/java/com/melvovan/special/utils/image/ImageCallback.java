/*
 * Receives one processed image file, or an error message on failure.
 */
package com.melvovan.special.utils.image;

import java.io.File;

public interface ImageCallback {
	void onSuccess(File file);
	void onError(String message);
}
