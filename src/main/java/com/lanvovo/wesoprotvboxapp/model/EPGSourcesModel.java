package com.lanvovo.wesoprotvboxapp.model;

/**
 * An EPG source of a playlist (a row of the epg_sources table): the panel's own XMLTV or one the
 * user added; the default source is the one the EPG is refreshed from.
 */
public class EPGSourcesModel {
    private int idAuto;
    private String name;
    private String sourceType;
    private String sourceUrl;
    private boolean defaultSource;

    public int getIdAuto() { return idAuto; }
    public void setIdAuto(int idAuto) { this.idAuto = idAuto; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** Common.EPG_SOURCE_TYPE_PANEL for the panel's own source, else the type of a source the user added. */
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }

    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }

    public boolean isDefaultSource() { return defaultSource; }
    public void setDefaultSource(boolean defaultSource) { this.defaultSource = defaultSource; }
}
