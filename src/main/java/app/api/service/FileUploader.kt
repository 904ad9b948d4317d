/*
 * Uploads local files to an S3 bucket through the AWS transfer utility, reporting either to an
 * LMFileUploadListener callback or through a Flowable. Both paths first get a TransferUtility from
 * prepareTransferUtility, which either reuses the token held by MessageManager or fetches and
 * caches a fresh one. They then check connectivity, name the object by the file's MD5 and
 * extension, and start the transfer. Setup failures go to the caller's error path, while progress
 * and completion arrive later through the TransferListener attached to the returned
 * TransferObserver, with the work subscribed on the IO scheduler and observed on the Android main
 * thread.
 */
package app.api.service

import android.util.Log
import app.aws.S3TransferHelper
import app.chat.manager.AccountManager
import app.chat.manager.ChatApi
import app.chat.manager.MessageManager
import app.net.client.handleLmApiError
import app.net.data.PushHost
import app.net.data.RetrofitClient2
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.eldatro.imsdk.R
import com.eldatro.imsdk.api.LMSimpleThrowable
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.LMAwsTokenBean
import com.eldatro.imsdk.callback.LMFileUploadListener
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMEncryptUtils
import com.eldatro.imsdk.util.LMFileUtils
import com.eldatro.imsdk.util.LMLogUtils
import com.eldatro.imsdk.util.LMNetworkUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import org.reactivestreams.Publisher
import java.io.File

open class FileUploader {

    val baseUrl: String = PushHost.IM_HOST

    /**
     * Built from baseUrl on first access, so no Retrofit instance exists until something reads
     * this property.
     */
    val apiService: ImApiService by lazy {
        RetrofitClient2.createRetrofit(baseUrl).create(ImApiService::class.java)
    }

    /**
     * Checked by prepareTransferUtility to decide whether a held token may be reused; while it is
     * null, every call requests a new token.
     */
    var awsToken: LMAwsTokenBean? = null

    /**
     * Empty here; subclasses can override it.
     */
    open fun release() {
    }

    /**
     * Each subscription starts its own upload through uploadFileToEmitter; the single upload key
     * is buffered until requested, and the stream completes after it.
     */
    fun observeUpload(file: File): Flowable<String> {
        return Flowable.create(FlowableOnSubscribe<String> { emitter ->
            uploadFileToEmitter(file, emitter)
        }, BackpressureStrategy.BUFFER)
            .compose(ChatApi.defaultNetworkScheduler())
    }

    fun jsonBody(json: String): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }

    /**
     * A null object gives a body with empty content instead of failing.
     */
    fun jsonObjectBody(obj: JSONObject?): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj?.toString() ?:"")
    }

    /**
     * 上传文件
     */
    fun uploadFile(file: File, uploadListener: LMFileUploadListener) {
        // Missing files are rejected before any token or network work, using the same -1 code as
        // later setup errors.
        if (!LMFileUtils.isFileExists(file)) {
            uploadListener.onError(-1, Exception("file is not exists"))
            return
        }
        Flowable
            .just(file)
            .flatMap(Function<File, Publisher<TransferUtility>> {
                return@Function prepareTransferUtility()
            })
            .flatMap<TransferObserver>(Function<TransferUtility, Publisher<TransferObserver>> { transferUtility ->
                if (!LMNetworkUtils.isConnected()) {
                    // Returning an error Flowable rather than throwing sends the failure to the
                    // subscribe error handler below.
                    return@Function Flowable.error(
                        LMSimpleThrowable.create(
                            file ,
                            LMClient.getContext().getString(R.string.error_network)
                        )
                    )
                }
                val extension: String = file.extension
                // The name depends only on content and extension: a file hashing to abc with
                // extension jpg becomes files/abc.jpg, so identical files share one key, and a
                // file with no extension ends in a bare dot.
                val fileName = "files/" + LMEncryptUtils.encryptMD5File2String(file) + "." + extension
                // The double-bang throws if MessageManager holds no token; RxJava catches
                // exceptions thrown inside the flatMap function and delivers them to the error
                // handler.
                val upload_key = MessageManager.awsTokenBean!!.bucket + "/" + fileName
                val observer = transferUtility.upload(MessageManager.awsTokenBean!!.bucket, fileName, file)
                LMLogUtils.d("LMApiManager", "upload_key = $upload_key")
                // The outcome of the transfer reaches the caller only through this listener; the
                // observer emitted downstream is ignored.
                observer.setTransferListener( UploadTransferListener(upload_key , uploadListener));
                return@Function Flowable.just<TransferObserver>(observer)
            })
            .compose(ioToMainFlowableTransformer<TransferObserver>())
            .subscribe(
                IgnoringConsumer
            ) { throwable: Throwable ->
                throwable.handleLmApiError { exception ->
                    uploadListener.onError(-1, exception)
                }
            }
    }

    /**
     * Same pipeline as uploadFile, but results go to the given emitter: setup errors reach
     * emitter.onError from the subscribe below, while the key or a transfer error arrives later
     * through TransferProgressListener.
     */
    fun uploadFileToEmitter(file: File, emitter: FlowableEmitter<String>) {
        Flowable.just(file)
            .flatMap { prepareTransferUtility() }
            .flatMap<TransferObserver> { transferUtility: TransferUtility ->
                if (!LMNetworkUtils.isConnected()) {
                    return@flatMap Flowable.error(
                        LMSimpleThrowable.create(
                            file,
                            LMClient.getContext().getString(R.string.error_network)
                        )
                    )
                }
                val extension: String = file.extension
                val fileName = "files/" + LMEncryptUtils.encryptMD5File2String(file) + "." + extension
                val upload_key = MessageManager.awsTokenBean!!.bucket + "/" + fileName
                val observer = transferUtility.upload(MessageManager.awsTokenBean!!.bucket, fileName, file)
                LMLogUtils.d("LMApiManager", "upload_key = $upload_key")
                observer.setTransferListener(TransferProgressListener(upload_key, emitter))
                Flowable.just(observer)
            }
            .compose(ioToMainFlowableTransformer<TransferObserver>())
            .subscribe(EmptyConsumer) { throwable: Throwable -> emitter.onError(throwable) }
    }

    /**
     * Emits the upload key and completes the emitter once the transfer is completed.
     */
    class TransferProgressListener: TransferListener {
        /**
         * Holds the bucket-prefixed upload key, not the bare object name.
         */
        private var fileName: String
        private var emitter: FlowableEmitter<String>

        constructor(fileName: String, emitter: FlowableEmitter<String>) {
            this.fileName = fileName
            this.emitter = emitter
        }

        // implement TransferListener
        override fun onStateChanged(id: Int, newState: TransferState) {
            Log.d("LMApiManager", "onStateChanged: $id, $newState")
            // Only COMPLETED ends the stream; every other state is only logged.
            if (newState == TransferState.COMPLETED) {
                emitter.onNext(fileName)
                emitter.onComplete()
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            Log.d(
                "LMApiManager",
                String.format(
                    "onProgressChanged: %d, total: %d, current: %d",
                    id,
                    bytesTotal,
                    bytesCurrent
                )
            )
        }

        override fun onError(id: Int, e: Exception) {
            Log.e("LMApiManager", "Error during upload: $id", e)
            // Ends the Flowable with the transfer exception, so no key is emitted.
            emitter.onError(e)
        }
    }

    /**
     * Reuses the cached token while it is valid for at least five more minutes, otherwise requests a new one.
     */
    fun prepareTransferUtility(): Flowable<TransferUtility> {
        if (awsToken != null) {
            val credentials: LMAwsTokenBean.CredentialsBean = awsToken!!.credentials
            // Reuse needs expire minus server time of at least 300: with expire 10000 and server
            // time 9600 the gap is 400 and the held token is reused, while at 9800 the gap is 200
            // and a new token is requested. The check reads awsToken, but the token bound is
            // MessageManager.awsTokenBean.
            if (credentials.expire - AccountManager.getServerTimestamp() >= 5 * 60) { // 先用有的上传一次
                return Flowable.just(MessageManager.awsTokenBean!!).map(TransferUtilityBinder())
            }
        }
        return apiService.getAwsToken(MessageManager.awsTokenRequestBody(null))
            .map(object : Function<LMApiResult<LMAwsTokenBean>, LMAwsTokenBean> {
                @Throws(Exception::class)
                override fun apply(stringApiResult: LMApiResult<LMAwsTokenBean>): LMAwsTokenBean {
                    // Caching before binding makes the fresh token available as
                    // MessageManager.awsTokenBean, which the upload step reads for the bucket
                    // name.
                    MessageManager.cacheAwsToken(awsTokenBean = stringApiResult.data)
                    val getAwsToken = stringApiResult.data
                    return getAwsToken
                }
            })
            .map(TransferUtilityMapper())
    }

    /**
     * Binds an already held token; it builds the utility exactly as TransferUtilityMapper does.
     */
    private class TransferUtilityBinder : io.reactivex.functions.Function<LMAwsTokenBean ,TransferUtility>{

        override fun apply(t: LMAwsTokenBean): TransferUtility {
            return  S3TransferHelper.getTransferUtility(LMClient.getContext(), t)
        }
    }

    private class TransferUtilityMapper : io.reactivex.functions.Function<LMAwsTokenBean ,TransferUtility>{

        override fun apply(t: LMAwsTokenBean): TransferUtility {
            return S3TransferHelper.getTransferUtility(LMClient.getContext(), t)
        }
    }

    /**
     * Discards the emitted TransferObserver, because results come through the transfer listeners.
     */
    private object EmptyConsumer : Consumer<Any> {
        override fun accept(t: Any) {
        }
    }

    /**
     * Same no-op role as EmptyConsumer, used by uploadFile.
     */
    private object IgnoringConsumer : Consumer<Any> {
        override fun accept(t: Any) {
        }
    }

    /**
     * 上传文件的监听器
     *
     */
    class UploadTransferListener : TransferListener {


        private val uploadListener: LMFileUploadListener ;
        /**
         * The bucket-prefixed upload key handed to onCompleted.
         */
        private val fileName: String ;


        constructor(fileName: String, uploadListener: LMFileUploadListener) {
            this.uploadListener = uploadListener
            this.fileName = fileName ;
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            // Byte counts are forwarded unchanged before logging.
            uploadListener.onProgressChanged(id, bytesCurrent, bytesTotal)

            LMLogUtils.d(
                "LMBaseApi",
                "filename onProgressChanged bytesCurrent = $bytesCurrent  &&& bytesTotal = $bytesTotal"
            )
        }

        override fun onStateChanged(id: Int, newState: TransferState?) {
            uploadListener.onStateChanged(id, newState);
            // Every change is forwarded first, so on completion the listener gets onStateChanged
            // with COMPLETED before onCompleted with the upload key.
            if (newState == TransferState.COMPLETED) {
                uploadListener.onCompleted(fileName);
            }
        }

        override fun onError(id: Int, ex: Exception?) {
            // Passes the transfer id, unlike the -1 code uploadFile sends for failures before the
            // transfer starts.
            uploadListener.onError(id, ex)
            LMLogUtils.d("LMBaseApi", "filename onError id = $id  &&& ex = $ex")

        }

    }

    fun <OT> ioToMainObservableTransformer(): ObservableTransformer<OT, OT> {
        return ObservableTransformer<OT, OT> { upstream ->
            upstream
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
        }
    }

    /**
     * Used by both upload paths, so token fetching, hashing and starting the transfer run on the
     * IO pool, and errors reach callers on the main thread.
     */
    fun <OT> ioToMainFlowableTransformer(): FlowableTransformer<OT, OT> {
        return FlowableTransformer<OT, OT> { upstream ->
            upstream
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
        }
    }

    /**
     * Unlike ioToMainFlowableTransformer, delivery also stays on the IO pool.
     */
    fun <OT> ioToIoFlowableTransformer(): FlowableTransformer<OT, OT> {
        return FlowableTransformer<OT, OT> { upstream ->
            upstream
                .subscribeOn(ioScheduler())
                .observeOn(ioScheduler())
        }
    }

    /**
     * The transformers get their schedulers only through these two methods.
     */
    fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    fun mainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
