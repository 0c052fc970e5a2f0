/*
 * Maps one row of the subject table through the xUtils Column and Table annotations, with one
 * column per annotated field; id is the key, and the caller sets it before saving.
 */
package com.solmelin.homeschool.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 作业科目，保存在表 subject 中
 */
@Table(name = "subject")
public class WorkSubjectBean {
    /**
     * The server's subject id (1..6), so it is not generated on save.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;

    @Column(name = "subjectName")
    private String subjectName;

    /**
     * Local drawable id of the subject's icon.
     */
    @Column(name = "subjectIcon")
    private int subjectIcon;

    /**
     * id is public and also has accessors, so it can be changed either way.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectIcon() {
        return subjectIcon;
    }

    public void setSubjectIcon(int subjectIcon) {
        this.subjectIcon = subjectIcon;
    }
}
