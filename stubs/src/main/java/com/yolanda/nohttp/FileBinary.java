// Stand-in for NoHttp's com.yolanda.nohttp.FileBinary: a file to upload, with its part name and MIME type.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {
    private final File file;
    private final String fileName;
    private final String mimeType;

    public FileBinary(File file, String fileName, String mimeType) {
        this.file = file;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
