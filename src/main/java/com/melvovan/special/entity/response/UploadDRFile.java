/*
 * Holds the single file string a response returns for an uploaded file.
 */
package com.melvovan.special.entity.response;

public class UploadDRFile {

    /**
     * file : {r.json}
     */

    public String file;

}
