/*
 * Callback that, when a local configuration arrives as a LogConfig, saves it under the local
 * config key and applies it to the log dump, then traces whether saving succeeded. Response errors
 * go straight to the base callback.
 */
package com.netease.loginapi.impl.callback;

import com.netease.loginapi.BaseCallback;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.LocalConfigKeys;
import com.netease.loginapi.library.vo.LogConfig;
import com.netease.loginapi.util.ConfigCache;
import com.netease.loginapi.util.LogDump;
import com.netease.loginapi.util.Trace;

/**
 * 缓存本地配置的回调
 *
 */
public class ConfigCallback extends BaseCallback {
    @Override
    public void onResponseError(ApiException e, int flag, Object extObj) {
        super.onResponseError(e, flag, extObj);
    }

    @Override
    public void onCacheConfig(Object localConfig, int flag, Object extObj) {
        super.onCacheConfig(localConfig, flag, extObj);
        boolean cached = false;
        // Only LogConfig objects are saved and applied; any other value, including null, is only
        // traced, with cached reported as false.
        if(localConfig instanceof LogConfig) {
            cached = ConfigCache.save(getContext(), LocalConfigKeys.LOCAL_CONFIG_KEY, localConfig);
            // The config is applied even if saving returned false.
            LogDump.of(getContext()).applyConfig((LogConfig)localConfig);
        }
        Trace.p(getClass(), "缓存配置:%s, %s", cached, localConfig);
    }
}
