// Stand-in for the hot-patch SDK's request body type: writes itself to a connection's stream.
package com.taobao.sophix.network;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    /** Returns the number of bytes written. */
    int writeBody(OutputStream outputStream) throws IOException;
}
