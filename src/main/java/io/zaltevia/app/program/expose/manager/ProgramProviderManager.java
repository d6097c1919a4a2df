/*
 * Static entry points for the program module's three services: jump, data and method. Each getter
 * passes its interface class to the inherited create and returns its result, so callers reach a
 * service without naming an implementation.
 */
package io.zaltevia.app.program.expose.manager;

import io.zaltevia.app.program.expose.data.IProgramDataProvider;
import io.zaltevia.app.program.expose.jump.IProgramJProvider;
import io.zaltevia.app.program.expose.methond.IProgramMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public class ProgramProviderManager extends BaseIProvider {

    /**
     * @desc 跳转相关服务
     */
    public static IProgramJProvider getProgramJumpProvider(){
       return create(IProgramJProvider.class);
    }

    /**
     *@desc  数据相关服务
     */
    public static IProgramDataProvider getprogramDataProvider(){
        return create(IProgramDataProvider.class);
    }

    /**
     * @desc 方法调用服务
     */
    public static IProgramMethodProvider getprogramMethondProvider() {
        return create(IProgramMethodProvider.class);
    }
}
