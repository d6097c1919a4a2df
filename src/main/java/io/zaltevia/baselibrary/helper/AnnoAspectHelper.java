/*
 * Logs around the execution of SettingsActivity methods whose names start with "on", as a sample
 * aspect. Before, around, after, after-returning and after-throwing advice all write to the
 * "pointcut" log tag, and the around advice also logs elapsed time. One aspect instance is created
 * during static initialization and returned by aspectOf.
 */
package io.zaltevia.baselibrary.helper;

import com.orhanobut.logger.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 用于作为面向切面demo使用
 * 该类作用仅作参考
 **/
@Aspect
public class AnnoAspectHelper {
    /**
     * If creating the singleton fails, the error is kept instead of failing class initialization,
     * so that aspectOf can report it as the cause of NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;        static{try{ajc$postClinit();} catch (Throwable initFailure) {ajc$initFailureCause=initFailure;}}

    private static void ajc$postClinit(){ajc$perSingletonInstance=new AnnoAspectHelper();}
    public static AnnoAspectHelper ajc$perSingletonInstance;
    public static AnnoAspectHelper aspectOf() {
        if(ajc$perSingletonInstance==null){throw new NoAspectBoundException("io.zaltevia.baselibrary.helper.AnnoAspectHelper",ajc$initFailureCause);}
        return ajc$perSingletonInstance;
    }
    public static boolean hasAspect() {return ajc$perSingletonInstance!=null;}

    //pointcut()的参数不能随意更改，里面是需要切片方法的完整命名空间全名，具体以实际项目为准
    @Pointcut("execution(* io.zaltevia.app.main.activity.SettingsActivity.on**(..))")
    public void pointcut(){}

    @After("pointcut()")
    public void after(JoinPoint point){
        Logger.t("pointcut").d("after");
    }

    @AfterReturning(value = "pointcut()",returning = "result")
    public void afterReturning(JoinPoint point, Object result){
        Logger.t("pointcut").d("afterReturning");
    }

    @AfterThrowing(value = "pointcut()",throwing = "ex")
    public void afterThrowing(Throwable ex){
        Logger.t("pointcut").d("afterThrowing");
        Logger.t("pointcut").d(ex.getMessage());
    }

    /**
     * Both this advice and before log "before", so one matched call logs it twice. Elapsed time is
     * wall-clock milliseconds across proceed; for example, start 1000 and end 1035 logs "耗时 35ms".
     * If proceed throws, the timing lines are skipped.
     */
    @Around("pointcut()")
    public void around(ProceedingJoinPoint point) throws Throwable{
        Logger.t("pointcut").d("before");

        long start=System.currentTimeMillis();
        point.proceed();

        long end=System.currentTimeMillis();
        Logger.t("pointcut").d("耗时 "+(end-start)+"ms");
        Logger.t("pointcut").d("after");
    }

    @Before("pointcut()")
    public void before(JoinPoint point){
        Logger.t("pointcut").d("before");
    }
}
