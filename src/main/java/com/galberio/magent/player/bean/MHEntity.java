/*
 * Holds the saved play progress of one play task. Its id is the play task's id, supplied by the
 * caller, so saving again for the same task replaces the row instead of adding one.
 */
package com.galberio.magent.player.bean;

/**
 * 播放任务, one row of MHENTITY: the play progress saved for it.
 */
public class MHEntity {
    private Long id;
    /** 播放位置 (ms) */
    private int position;
    /** 时长 (ms) */
    private int duration;

    public MHEntity() {
    }

    /**
     * The id is given, not generated; PlayProgressManager builds every row this way.
     */
    public MHEntity(Long id, int position, int duration) {
        this.id = id;
        this.position = position;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
