/*
 * Makes threads named AssetPackBackgroundExecutor for any runnable; the static instance lets every
 * caller share one factory.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
  public static final BackgroundThreadFactory instance = new BackgroundThreadFactory();

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "AssetPackBackgroundExecutor");
  }
}
