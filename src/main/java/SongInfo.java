/**
 * Immutable song record; only format is package-visible and can change after construction.
 */
public final class SongInfo {
	private String path;
	private String name; 
	private long timestamp;
	private int size;
    /**
     * Package-visible and set from the constructor's url argument.
     */
    String format;
    private int version;
	/**
	 * Stores arguments as given; timestamp doubles as the song identity MainCanvas.playSong
	 * compares with AppState.lastSongId.
	 */
	SongInfo(String path,String name,long timestamp,String url,int size,int version){    
		this.path=path;
		this.name=name; 
		this.timestamp=timestamp; 
		this.format=url;
		this.size=size;
		this.version = version;
	}
	public final int getVersion() {
		return version;
	}
	/**
	 * Widens the int size to long.
	 */
	public final long getSize() {
		return size;
	}
	public final long getTimestamp() {
		return timestamp;
	}
 
	public final String getName() {
		return name;
	}
	public final String getPath() {
		return path;
	} 
}
