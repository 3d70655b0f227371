/*
 * Callback that receives a progress report as a byte count.
 */
package app.overlay;

public interface ProgressListener {
  void onProgress(int numBytes);
}
