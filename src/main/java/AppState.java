/**
 * Global mutable state shared by all screens through static fields, read and written directly
 * without any synchronization.
 */
public final class AppState {
	public static String appTitle = "Sky Music";
	public static String host = "";
	
	//menu tinh nang
	public static String [] menuLabels;
	
	//trang thai cua ung dung
	public static byte network = 0;
	/**
	 * 0 while browsing the top-level catalogue, 1 once a ListScreen2 folder is open;
	 * handleResponse picks its parsing path from it.
	 */
	public static byte mode = 0;
	public static byte selectedIndex = 0;   
	
	public static String statusText = "";
	public static String contentPath = "";
	public static String rootPath = "/C:/"; 
	
	public static long lastSongId;
	public static Folder songs;
	public static String searchKeyword =""; 
	
	public static boolean folderWritable = true;
	public static byte textMode = 0;
	
	public static byte palette = 0;
	
	public static byte searchBy=0;
}
