package ch999.app.UI.Request;

import android.content.Context;
import android.os.Build;

import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求带上公共请求头：平台与版本、登录凭证、城市、设备 UUID、机型（请求里已有的不覆盖）
 */
public class BaseHeaderInterceptor implements Interceptor {
    private Context context;

    public BaseHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BaseData info = BaseInfo.getInstance(context).getInfo();
        Request.Builder builder = request.newBuilder();
        add(request, builder, "Platform", "Android/" + Tools.getVersionCode(context));
        add(request, builder, "Authorization", info.getAuthorization());
        add(request, builder, "City", String.valueOf(info.getCityId()));
        add(request, builder, "UUID", info.getUUID());
        add(request, builder, "Device", Build.MANUFACTURER + " " + Build.MODEL);
        return chain.proceed(builder.build());
    }

    private void add(Request request, Request.Builder builder, String name, String value) {
        if (request.header(name) == null && !Tools.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
