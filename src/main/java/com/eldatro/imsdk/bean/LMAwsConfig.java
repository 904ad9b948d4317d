/*
 * Mirrors a nested JSON configuration with three sections (a credentials provider, an identity
 * manager and an S3 transfer utility) plus a version string. Each section wraps one more level
 * keyed Default. The field names spell the JSON keys in the sample comments exactly, capitals
 * included. Fields are public and are also reachable through getters and setters, and every getter
 * returns null until its section is set.
 */
package com.eldatro.imsdk.bean;

public class LMAwsConfig {

    /**
     * CredentialsProvider : {"CognitoIdentity":{"Default":{"PoolId":"us-east-1:...","Region":"us-east-1"}}}
     * IdentityManager : {"Default":{}}
     * S3TransferUtility : {"Default":{"Bucket":"","Region":"us-east-1"}}
     */

    public CredentialsProviderBean CredentialsProvider;
    public IdentityManagerBean IdentityManager;
    public S3TransferUtilityBean S3TransferUtility;
    /**
     * The sample comments above do not list this key; it is read and written like the section
     * fields.
     */
    public String Version;

    public CredentialsProviderBean getCredentialsProvider() {
        return CredentialsProvider;
    }

    public void setCredentialsProvider(CredentialsProviderBean CredentialsProvider) {
        this.CredentialsProvider = CredentialsProvider;
    }

    public IdentityManagerBean getIdentityManager() {
        return IdentityManager;
    }

    public void setIdentityManager(IdentityManagerBean IdentityManager) {
        this.IdentityManager = IdentityManager;
    }

    public S3TransferUtilityBean getS3TransferUtility() {
        return S3TransferUtility;
    }

    public void setS3TransferUtility(S3TransferUtilityBean S3TransferUtility) {
        this.S3TransferUtility = S3TransferUtility;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    /**
     * Holds the CognitoIdentity section, so reaching the pool ID takes the path
     * CredentialsProvider, CognitoIdentity, Default, PoolId, and any null link along it ends the
     * chain.
     */
    public static class CredentialsProviderBean {
        /**
         * CognitoIdentity : {"Default":{"PoolId":"us-east-1:...","Region":"us-east-1"}}
         */

        public CognitoIdentityBean CognitoIdentity;

        public CognitoIdentityBean getCognitoIdentity() {
            return CognitoIdentity;
        }

        public void setCognitoIdentity(CognitoIdentityBean CognitoIdentity) {
            this.CognitoIdentity = CognitoIdentity;
        }

        /**
         * Wraps the Default entry that sits between CognitoIdentity and the pool details.
         */
        public static class CognitoIdentityBean {
            /**
             * Default : {"PoolId":"us-east-1:...","Region":"us-east-1"}
             */

            public CognitoIdentityDefault Default;

            public CognitoIdentityDefault getDefault() {
                return Default;
            }

            public void setDefault(CognitoIdentityDefault Default) {
                this.Default = Default;
            }

            /**
             * Pool ID and region for the identity pool, both plain strings; in the sample the pool
             * ID starts with its region name followed by a colon.
             */
            public static class CognitoIdentityDefault {
                /**
                 * PoolId : us-east-1:...
                 * Region : us-east-1
                 */

                public String PoolId;
                public String Region;

                public String getPoolId() {
                    return PoolId;
                }

                public void setPoolId(String PoolId) {
                    this.PoolId = PoolId;
                }

                public String getRegion() {
                    return Region;
                }

                public void setRegion(String Region) {
                    this.Region = Region;
                }
            }
        }
    }

    public static class IdentityManagerBean {
        /**
         * Default : {}
         */

        public DefaultBean Default;

        public DefaultBean getDefault() {
            return Default;
        }

        public void setDefault(DefaultBean Default) {
            this.Default = Default;
        }

        /**
         * Empty, matching the {} sample, so keys inside that section have nowhere to land.
         */
        public static class DefaultBean {
        }
    }

    /**
     * Holds the S3TransferUtility section, read as S3TransferUtility, Default, then Bucket or
     * Region.
     */
    public static class S3TransferUtilityBean {
        /**
         * Default : {"Bucket":"","Region":"us-east-1"}
         */

        public S3TransferUtilityDefault Default;

        public S3TransferUtilityDefault getDefault() {
            return Default;
        }

        public void setDefault(S3TransferUtilityDefault Default) {
            this.Default = Default;
        }

        /**
         * Bucket and Region are stored independently of the credentials region, though the sample
         * uses the same region for both.
         */
        public static class S3TransferUtilityDefault {
            /**
             * Bucket :
             * Region : us-east-1
             */

            public String Bucket;
            public String Region;

            public String getBucket() {
                return Bucket;
            }

            public void setBucket(String Bucket) {
                this.Bucket = Bucket;
            }

            public String getRegion() {
                return Region;
            }

            public void setRegion(String Region) {
                this.Region = Region;
            }
        }
    }
}
