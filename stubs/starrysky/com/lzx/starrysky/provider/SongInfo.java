// Stand-in for StarrySky (com.lzx.starrysky.provider.SongInfo): one song, under the names the
// project calls (b = name, m = artist, i = id, a = url; j() reads the id).
package com.lzx.starrysky.provider;

public class SongInfo {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String artist = "";

    public void i(String songId) {
        this.songId = songId;
    }

    public String j() {
        return songId;
    }

    public void a(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void b(String songName) {
        this.songName = songName;
    }

    public String getSongName() {
        return songName;
    }

    public void m(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }
}
