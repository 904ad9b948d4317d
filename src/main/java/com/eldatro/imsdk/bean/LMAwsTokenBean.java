package com.eldatro.imsdk.bean;

/**
 * Temporary S3 upload rights from /storage/aws_token: the bucket, its region and session
 * credentials that expire at a server time in seconds.
 */
public class LMAwsTokenBean {
    public String bucket;
    public String region;
    public CredentialsBean credentials;

    public String getBucket() {
        return bucket;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public static class CredentialsBean {
        /**
         * key, secret and token make up one session credential and are valid only together, until
         * expire.
         */
        public String key;
        public String secret;
        public String token;
        /**
         * Seconds, not milliseconds, so it cannot be compared with System.currentTimeMillis
         * directly.
         */
        public long expire;

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }

        public String getToken() {
            return token;
        }
    }
}
