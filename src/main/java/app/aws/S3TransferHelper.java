/*
 * Builds and caches an AWS S3 TransferUtility from a temporary-credential token bean.
 * getTransferUtility keeps the last built utility and the token it came from in static fields
 * shared by all callers. It rebuilds only when no utility exists yet or a different token object
 * is passed. A rebuild creates an S3 client from the token's session credentials and an AWS
 * configuration JSON that names the token's bucket and region.
 */
package app.aws;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.google.gson.Gson;
import com.eldatro.imsdk.bean.LMAwsConfig;
import com.eldatro.imsdk.bean.LMAwsTokenBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取AWS的S3上传文件和下载文件的工具类
 */
public class S3TransferHelper {
    /**
     * Cached utility returned by getTransferUtility; null until the first call.
     */
    public static   TransferUtility  transferUtility;

    /**
     * Token the cached utility was built from; it is compared by reference, not by content.
     */
    public static LMAwsTokenBean tokenBean;

    // 创建AWS的S3传输工具类的内部逻辑，token对象变化时重新创建
    public static TransferUtility getTransferUtility(Context context, LMAwsTokenBean awsTokenBean) {
        // The check is by identity, so passing a new bean that holds the same key, secret, bucket
        // and region still rebuilds both the client and the utility.
        if(null == transferUtility || awsTokenBean != tokenBean) {
            tokenBean = awsTokenBean;
            AmazonS3Client s3Client = createS3Client(awsTokenBean);
            TransferUtility temp = TransferUtility.builder()
                    .context(context)
                    .s3Client(s3Client)
                    .awsConfiguration(new AWSConfiguration(buildAwsConfig(awsTokenBean)))
                    .build();
            // An S3 endpoint set in the "lm.s3.endpoint" system property (a store on this
            // machine) replaces the region's, after the builder has applied the region; buckets
            // then go in the path, not the host name.
            String endpoint = System.getProperty("lm.s3.endpoint");
            if (endpoint != null) {
                s3Client.setEndpoint(endpoint);
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
            transferUtility = temp;
        }
        return transferUtility;
    }

    public static AmazonS3Client createS3Client(LMAwsTokenBean tokenBean){
        // Key, secret and session token all come from the token's credentials object, so a token
        // whose getCredentials() returns null fails here with a NullPointerException.
        BasicSessionCredentials credential =
                new BasicSessionCredentials(tokenBean.getCredentials().getKey(),
                        tokenBean.getCredentials().getSecret(), tokenBean.getCredentials().getToken());
        AmazonS3Client s3Client = new AmazonS3Client(credential);
        return s3Client;
    }

    // 根据token值创建AWSConfig
    public static JSONObject buildAwsConfig(LMAwsTokenBean tokenBean) {
        Gson gson = new Gson();
        // Stays null, and is returned as null, if building the JSON throws a JSONException.
        JSONObject objectResult = null;
        try {
            LMAwsConfig object = new LMAwsConfig();

            // Builds the nested config: a version, a default identity-manager entry with no fields
            // set here, and a default S3 transfer utility entry holding the token's bucket and
            // region.
            object.setVersion("1.0");
            LMAwsConfig.IdentityManagerBean identityManagerBean = new LMAwsConfig.IdentityManagerBean();
            LMAwsConfig.IdentityManagerBean.DefaultBean defaultBean2 = new LMAwsConfig.IdentityManagerBean.DefaultBean();
            identityManagerBean.setDefault(defaultBean2);
            object.setIdentityManager(identityManagerBean);

            LMAwsConfig.S3TransferUtilityBean s3TransferUtilityBean = new LMAwsConfig.S3TransferUtilityBean();

            LMAwsConfig.S3TransferUtilityBean.S3TransferUtilityDefault s3TransferUtilityDefault =
                    new LMAwsConfig.S3TransferUtilityBean.S3TransferUtilityDefault();

            s3TransferUtilityDefault.setBucket(tokenBean.getBucket());
            s3TransferUtilityDefault.setRegion(tokenBean.region);
            s3TransferUtilityBean.setDefault(s3TransferUtilityDefault);
            object.setS3TransferUtility(s3TransferUtilityBean);
            // Gson turns the bean into a JSON string, which is parsed back into a JSONObject
            // because the AWSConfiguration constructor used above takes a JSONObject.
            objectResult      = new JSONObject(gson.toJson(object));
           Log.d("s3helper", "object = " + objectResult.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectResult;
    }


}
