package com.lanvovo.wesoprotvboxapp.model;

/**
 * An EPG source row; callers read its row id with getIdAuto().
 */
public class EPGSourcesModel {
    private int idAuto;

    public int getIdAuto() { return idAuto; }
    public void setIdAuto(int idAuto) { this.idAuto = idAuto; }
}
