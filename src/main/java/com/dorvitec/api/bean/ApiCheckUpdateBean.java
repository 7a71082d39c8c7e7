/*
 * Carries an update check result as a list of tasks, each describing one downloadable item with
 * its file checksum, size and URL, a jump URL, resource and task names, upgrade mode and text, and
 * version build, code, name and type. Gson fills the private fields by their serialized names, and
 * every getter and setter only reads or writes one field with no checks. TasksDTO is also the
 * element type of ApiDeviceDetailInfoBean.versions, so a change to it affects both responses.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiCheckUpdateBean {
    /**
     * Candidate values for TasksDTO.versionType; nothing in this class restricts versionType to
     * them, so compare with equals, constant first, to cope with a null type.
     */
    public final static String VERSION_TYPE_SYSTEM = "system";
    public final static String VERSION_TYPE_APP = "app";
    public final static String VERSION_TYPE_FIRMWARE = "firmware";

    /**
     * Null when the JSON has no tasks key; getTasks hands out this same list object, so changes
     * made through it alter the bean.
     */
    @SerializedName("tasks")
    private List<TasksDTO> tasks;

    public List<TasksDTO> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksDTO> tasks) {
        this.tasks = tasks;
    }

    public static class TasksDTO {
        @SerializedName("fileMd5")
        private String fileMd5;
        /**
         * Size arrives as text, so callers parse it before any arithmetic; a non-numeric value
         * fails at that parse, not during deserialization.
         */
        @SerializedName("fileSize")
        private String fileSize;
        @SerializedName("fileUrl")
        private String fileUrl;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("resourceId")
        private String resourceId;
        @SerializedName("resourceName")
        private String resourceName;
        @SerializedName("taskId")
        private String taskId;
        @SerializedName("taskName")
        private String taskName;
        @SerializedName("upgradeMode")
        private String upgradeMode;
        @SerializedName("upgradeText")
        private String upgradeText;
        @SerializedName("versionBuild")
        private String versionBuild;
        /**
         * Version code is text too: compared as strings, "10" sorts before "9", so parse to a
         * number before ordering versions.
         */
        @SerializedName("versionCode")
        private String versionCode;
        @SerializedName("versionName")
        private String versionName;
        @SerializedName("versionType")
        private String versionType;

        /**
         * Getters return the stored value as is, null for any key the JSON omitted.
         */
        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getUpgradeMode() {
            return upgradeMode;
        }

        public String getUpgradeText() {
            return upgradeText;
        }

        public String getVersionBuild() {
            return versionBuild;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionType() {
            return versionType;
        }

        /**
         * Setters assign without validation.
         */
        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setUpgradeMode(String upgradeMode) {
            this.upgradeMode = upgradeMode;
        }

        public void setUpgradeText(String upgradeText) {
            this.upgradeText = upgradeText;
        }

        public void setVersionBuild(String versionBuild) {
            this.versionBuild = versionBuild;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setVersionType(String versionType) {
            this.versionType = versionType;
        }
    }
}
