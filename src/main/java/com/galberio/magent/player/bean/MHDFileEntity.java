/*
 * Holds one file of a download task, tied to its task by mId. Its speed is in memory only: the
 * constructor takes no speed, so a row read from the store starts at zero until setSpeed is
 * called.
 */
package com.galberio.magent.player.bean;

/**
 * 子任务文件, one row of MHDFILE_ENTITY, belonging to the MHDEntity whose id is mId.
 */
public class MHDFileEntity {
    private Long id;
    private String fileName;
    private int fileIndex;
    /**
     * Id of the owning MHDEntity; that entity's getFiles selects rows by it, and deleting the task
     * through TaskManager removes these rows first.
     */
    private long mId;
    private int status;
    private long downloadSize;
    private long fileSize;

    /** 下载速度 (bytes/s), reported by the download engine and not stored. */
    private long speed;

    public MHDFileEntity() {
    }

    public MHDFileEntity(Long id, String fileName, int fileIndex, long mId, int status, long downloadSize,
                         long fileSize) {
        this.id = id;
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.mId = mId;
        this.status = status;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public long getMId() {
        return mId;
    }

    public void setMId(long mId) {
        this.mId = mId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSpeed() {
        return speed;
    }

    /**
     * Changes only this object; nothing here writes it to the store.
     */
    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
