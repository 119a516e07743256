/*
 * Receives the start of a compression run, each result file, or its failure.
 */
package com.melvovan.special.utils.image;

import java.io.File;

public interface CompressCallback {
	void onStart();

	void onSuccess(File file);

	void onError(Throwable e);
}
