/*
 * Supplies the retry policy for an RxJava retryWhen-style handler: each upstream error is counted
 * and logged, IOExceptions get up to two retries after 100 ms, and anything else ends the stream.
 */
package app.net.client;

import com.eldatro.imsdk.util.LMLogUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Flowable<Throwable>, Flowable<?>> {

    /**
     * Kept on the instance and never reset here, so one instance counts errors across every
     * subscription it serves.
     */
    public int retryCount = 0;

    @Override
    public Flowable<?> apply(Flowable<Throwable> errorFlowable) throws Exception {
        return errorFlowable
                .flatMap(new Function<Throwable, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(Throwable e) throws Exception {
                        retryCount++;
                        LMLogUtils.d("RetryWithDelay","RetryWithDelay：" + retryCount + String.format(" 时间：%tT", new Date()));
                        // The check runs after the increment, so IOExceptions at counts 1 and 2
                        // retry and the third is passed on as an error.
                        if (e instanceof IOException && retryCount < 3) {
                            // IO 异常且未达到重试上限，延迟 100 毫秒后重试
                            return Flowable.timer(100, TimeUnit.MILLISECONDS);
                        } else {
                            // 非 IO 异常或重试次数已达上限 = 不重试 = 抛出异常，不再接收事件
                            return Flowable.error(e);
                        }
                    }
                });
    }
}
