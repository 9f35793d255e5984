/*
 * Holds one download task row and reaches its file rows through the DaoSession that the DAO hands
 * over with __setDaoSession. getFiles needs that session first, so an entity built with a
 * constructor can't list its files until the store has attached it. The file list is read once and
 * then kept on the object, so values written into its elements stay visible to anyone holding the
 * same entity. TaskManager passes such entities to its listeners and deletes their file rows
 * through getFiles.
 */
package com.galberio.magent.player.bean;

import com.galberio.magent.player.greendao.DaoSession;

import java.util.List;

/**
 * 下载任务, one row of MHDENTITY. Its files are the MHDFileEntity rows whose mId is its id.
 */
public class MHDEntity {
    private Long id;
    private String torrentPath;
    private String infoHash;
    private String fileName;
    private String saveFolder;
    private long taskId;
    private int status;
    private long downloadSize;
    private long fileSize;

    /**
     * Set only through __setDaoSession; getFiles is its only reader here.
     */
    private DaoSession daoSession;
    /**
     * Null until the first getFiles call; after that, every call returns this same list, and
     * setSpeed on an element stays with it.
     */
    private List<MHDFileEntity> files;

    public MHDEntity() {
    }

    /**
     * Arguments follow the column order; a null id leaves the key to the store on insert, as
     * storeTask in the tests relies on when it reads getId after inserting.
     */
    public MHDEntity(Long id, String torrentPath, String infoHash, String fileName, String saveFolder,
                     long taskId, int status, long downloadSize, long fileSize) {
        this.id = id;
        this.torrentPath = torrentPath;
        this.infoHash = infoHash;
        this.fileName = fileName;
        this.saveFolder = saveFolder;
        this.taskId = taskId;
        this.status = status;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Resolved once through the session and kept, so the files' speeds live on between updates.
     */
    public List<MHDFileEntity> getFiles() {
        if (files == null) {
            // The query runs outside the lock, so two threads may both query; the second check
            // under the lock keeps only the first list stored, so every caller ends up with one
            // shared list.
            List<MHDFileEntity> newFiles = daoSession.getMHDFileEntityDao()._queryMHDEntity_Files(id);
            synchronized (this) {
                if (files == null) {
                    files = newFiles;
                }
            }
        }
        return files;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTorrentPath() {
        return torrentPath;
    }

    public void setTorrentPath(String torrentPath) {
        this.torrentPath = torrentPath;
    }

    public String getInfoHash() {
        return infoHash;
    }

    public void setInfoHash(String infoHash) {
        this.infoHash = infoHash;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSaveFolder() {
        return saveFolder;
    }

    public void setSaveFolder(String saveFolder) {
        this.saveFolder = saveFolder;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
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
}
