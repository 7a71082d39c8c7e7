/*
 * Tips response as a three-level tree. It holds a list of tricks, each with a name and a list of
 * details. Each detail has a name, text content, cover URL, and a media type with its URL. Gson
 * fills the private fields through the serialized names. TricksDTO and DetailsDTO implement
 * Serializable, so a trick can be serialized together with its details, while ApiTipsBean itself
 * does not.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApiTipsBean {
    /**
     * Null when the key is absent; getTricks returns this same list, not a copy.
     */
    @SerializedName("tricks")
    private List<TricksDTO> tricks;

    public List<TricksDTO> getTricks() {
        return tricks;
    }

    public void setTricks(List<TricksDTO> tricks) {
        this.tricks = tricks;
    }

    public static class TricksDTO implements Serializable {
        @SerializedName("details")
        private List<DetailsDTO> details;
        @SerializedName("trickName")
        private String trickName;

        /**
         * Returns the stored details list, which is null if the JSON omitted it.
         */
        public List<DetailsDTO> getDetails() {
            return details;
        }

        public String getTrickName() {
            return trickName;
        }

        public void setDetails(List<DetailsDTO> details) {
            this.details = details;
        }

        public void setTrickName(String trickName) {
            this.trickName = trickName;
        }

        public static class DetailsDTO implements Serializable {
            @SerializedName("coverUrl")
            private String coverUrl;
            @SerializedName("detailContent")
            private String detailContent;
            @SerializedName("detailName")
            private String detailName;
            /**
             * Free text; nothing here checks it against a fixed set of kinds, so callers compare
             * values themselves before choosing how to use mediaUrl.
             */
            @SerializedName("mediaType")
            private String mediaType;
            @SerializedName("mediaUrl")
            private String mediaUrl;

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getDetailContent() {
                return detailContent;
            }

            public String getDetailName() {
                return detailName;
            }

            public String getMediaType() {
                return mediaType;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDetailContent(String detailContent) {
                this.detailContent = detailContent;
            }

            public void setDetailName(String detailName) {
                this.detailName = detailName;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }
        }
    }
}
