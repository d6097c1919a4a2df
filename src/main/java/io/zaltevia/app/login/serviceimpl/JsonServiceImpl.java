package io.zaltevia.app.login.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's object extras: Postcard.withObject writes them with object2Json, and the generated
 * $$ARouter$$Autowired injectors (VerifyCodeActivity's and ThirdPartyRegisterActivity's
 * VerifyCodeInfoEntity) read them with parseObject. Gson, the app's JSON library.
 */
@Route(path = "/login/SerializationService")
public class JsonServiceImpl implements SerializationService {

    private final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
