package sdk.init;

import android.content.Context;
import android.os.Handler;

import com.huawei.musicsdk.ability.config.SdkConfig;

/**
 * Sets up the music SDK when the application starts, before its first request and before the
 * first read of its stores. The server addresses and the cache folder are set later by the logic
 * layer (LogicCenter.init2).
 */
public final class SdkInitializer {

    private static final SdkInitializer instance = new SdkInitializer();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * Gives the SDK the application context, which its stores and keys are read through.
     *
     * @param handler handler of the calling (main) thread; callbacks reach the main thread through
     *            framework.task.MainThreadPoster
     * @param context the application context
     * @param logLevel android.util.Log level (4 = INFO); the SDK logs through Logger2, whose level
     *            the application sets
     */
    public void init(Handler handler, Context context, int logLevel) {
        SdkConfig.getInstance().setContext(context);
    }
}
