/*
 * Task that runs SDK initialisation synchronously inside init(), unless the configured init way is
 * 2. It posts an InitRequest to the init service and checks the response signature. On success it
 * stores the returned id and key in NEConfig and marks the new init as done. Failures surface as a
 * TaskException carrying an ApiException, so whoever runs the task sees them.
 */
package com.netease.loginapi.impl.condition;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.BaseTask;
import com.netease.loginapi.http.PassportHttpClient;
import com.netease.loginapi.http.HttpService;
import com.netease.loginapi.http.TaskException;
import com.netease.loginapi.http.impl.DefaultUrlProvider;
import com.netease.loginapi.library.vo.InitRequest;
import com.netease.loginapi.library.vo.InitResponse;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.HttpMethod;

/**
 * SDK初始化任务,会保存服务端返回的id和key
 *
 */
public class SdkInitCondition extends BaseTask {

    @Override
    public int getCode() {
        return 401;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void init() {
        int way = NEConfig.getInitWay();
        // When the init way is 2 the method returns at once, and no id or key is stored here.
        if(way != 2) {
            try{
                DefaultUrlProvider urlProvider = new DefaultUrlProvider();
                String actualUrl = urlProvider.decrypt("/services/initSdk");
                PassportHttpClient.RequestBuilder builder = PassportHttpClient.getInstance().newRequest("SDK INIT");
                HttpService str = builder.create(InitResponse.class);
                InitResponse initResponse = (InitResponse) str.execute(HttpMethod.POST, actualUrl, new InitRequest());
                // Id and key are written only after the signature check passes, so an unverified
                // response never replaces them.
                if(initResponse.verifySign()) {
                    NEConfig.setId(initResponse.getInitId());
                    NEConfig.setKey(initResponse.getInitKey());
                    NEConfig.newInitDone();
                    // The key is masked in the trace, and only the id is printed.
                    Trace.p(this.getClass(), "Init and save id&key success%s, %s", NEConfig.getId(), "******");
                } else {
                    throw new TaskException(this, new ApiException(1023 , "Sdk初始化失败[非法的返回信息]"));
                }
            } catch (Exception e) {
                // Errors from building or executing the request, including a null response, are
                // converted with ApiException.from and rethrown as a TaskException bound to this
                // task.
                throw new TaskException(this, ApiException.from(e));
            }
        }
    }
}
