// Stand-in for the hot-patch SDK's byte-array request body.
package com.taobao.sophix.network;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody implements RequestBody {

    private final byte[] bytes;

    public ByteArrayBody(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int writeBody(OutputStream outputStream) throws IOException {
        outputStream.write(bytes);
        return bytes.length;
    }
}
