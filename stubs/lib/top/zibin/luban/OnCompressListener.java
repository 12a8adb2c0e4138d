// Stand-in for Luban's OnCompressListener (top.zibin.luban), which Maven Central does not serve: told on the
// main thread when compressing starts, gives a file, or fails.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
