/*
 * Keeps one process-wide instance that holds the micro client's identity values, plus three lookup
 * tables: free-form string prefs and the share and pay items, each keyed by name. The constructor
 * fills the identity fields from fixed literals and from the installed package's version info.
 * getInstance keeps the first Context it receives, and later calls with another Context reuse that
 * first one. The typed pref setters store values as strings, and the typed getters convert them
 * back when read.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * MC Prefs Config
 * 
 */
public class MCConfig {
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static MCConfig mInstance = null;
    
    private Context mContext;
    
    /**
     * setPref lower-cases keys and every getter lower-cases the lookup key. A direct
     * prefs.put("Foo", v) therefore could not be found by getString("Foo"), which looks up "foo".
     */
    public HashMap<String, String> prefs = new HashMap<String, String>();
	/**
	 * Keyed by item name, so adding a second item with the same name replaces the first one.
	 */
	private HashMap<String, MCShareItem> sharePrefs = new HashMap<String, MCShareItem>();
	private HashMap<String, MCPayItem> payPrefs = new HashMap<String, MCPayItem>();

    private String mcAppId;                 // standalone application id;
    private String mcGameId;                // standalone application game id;
    /**
     * initConfigs leaves this field null, as it does the icon fields, description, app version and
     * open game type; only their setters fill them.
     */
    private String mcCoreType;  			// Micro Client core type : xwalk / webview
	private String iconName;		        // icon URL
	private String iconType;
	private String iconSuffix;
	private String mcName;                  // Micro Client Name
	private String mcVersion;               // Micro Client Version
	private String mcAppVersion;            // HGame Client Version
	private String mcDescription;           // Micro Client Description
	private String mcIndexUrl;              // Micro Client index Url
	private String mcOpenGameType;          // open game type

	private String mcGame;                  // Standalone Application Name   
	private String mcVersionCode;           // HGAME APP VERSION CODE
	private String mcPtName;                // gameh5pt
    private String mcThirdPt;               // gameh5thirdpt
    private String mcOrientation;           // gameh5orientation
    
    
    private MCConfig(Context context) {
    	mContext = context;
    	// initConfigs reads mContext through the version helpers, so mContext must be assigned
    	// before this call.
    	initConfigs();
    }
    
    public static MCConfig getInstance(Context context) {
    	if (null == mInstance) {
    		mInstance = new MCConfig(context);
    	}
    	return mInstance;
    }
    
    /**
     * These literals match the BuildConfig constants, but they are separate copies: changing one
     * does not change the other.
     */
    private void initConfigs() {
    	this.mcGame = "woool"; // App Name -- BuildConfig.GAME
    	this.mcName = "传奇世界H5";
    	this.mcVersion = getVersionOfMC();
    	this.mcVersionCode = String.valueOf(getVersionCodeOfMC());
    	this.mcGameId = "100220";
    	this.mcAppId = "102100";
    	this.mcIndexUrl = "\thttp://dl.portal.example/hdpt/ldgame/appid/102100/gameid/100220";
    	this.mcPtName = "";
    	this.mcThirdPt = "ld";
    	this.mcOrientation = "portrait";
    }
    
    
    /**
     * Reads versionCode from the installed package's PackageInfo and returns 0 if the package
     * lookup fails.
     */
    private int getVersionCodeOfMC() {
    	int versionCode = 0;
    	try {
    		PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
		return versionCode;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    private String getVersionOfMC() {
    	String version = "";
    	try {
    		PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
		return version;
    }
    
    public String getMcName() {
		return mcName;
	}

	public void setMcName(String mcName) {
		this.mcName = mcName;
	}

	public String getMcVersion() {
		return mcVersion;
	}

	public void setMcVersion(String mcVersion) {
		this.mcVersion = mcVersion;
	}

	public String getMcDescription() {
		return mcDescription;
	}

	public void setMcDescription(String mcDescription) {
		this.mcDescription = mcDescription;
	}

	public String getMcAppVersion() {
		return mcAppVersion;
	}

	public void setMcAppVersion(String mcAppVersion) {
		this.mcAppVersion = mcAppVersion;
	}

	public String getMcGameId() {
		return mcGameId;
	}

	public void setMcGameId(String mcGameId) {
		this.mcGameId = mcGameId;
	}

	public String getMcAppId() {
		return mcAppId;
	}

	public void setMcAppId(String mcAppId) {
		this.mcAppId = mcAppId;
	}

	public String getMcIndexUrl() {
		return mcIndexUrl;
	}

	public void setMcIndexUrl(String mcIndexUrl) {
		this.mcIndexUrl = mcIndexUrl;
	}

	public String getMcCoreType() {
		return mcCoreType;
	}

	public void setMcCoreType(String mcCoreType) {
		this.mcCoreType = mcCoreType;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getMcOpenGameType() {
		return mcOpenGameType;
	}

	public void setMcOpenGameType(String mcOpenGameType) {
		this.mcOpenGameType = mcOpenGameType;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getIconSuffix() {
		return iconSuffix;
	}

	public void setIconSuffix(String iconSuffix) {
		this.iconSuffix = iconSuffix;
	}

	/**
	 * Returns the live map, so changes made by a caller affect the shared instance.
	 */
	public HashMap<String, MCShareItem> getSharePrefs() {
		return this.sharePrefs;
	}

	public HashMap<String, MCPayItem> getPayPrefs() {
		return this.payPrefs;
	}
	
	/**
	 * The item's name becomes its key; passing a null item throws NullPointerException.
	 */
	public void addShareItem(MCShareItem item) {
		if (null != this.sharePrefs) {
			this.sharePrefs.put(item.getName(), item);
		}
	}
	
	/**
	 * Returns null when no item has been added under that name.
	 */
	public MCShareItem getShareItem(String name) {
		if (null != this.sharePrefs) {
			return this.sharePrefs.get(name);
		}
		return null;
	}
	
	public void addPayItem(MCPayItem item) {
		if (null != this.payPrefs) {
			this.payPrefs.put(item.getName(), item);
		}
	}
	
	public MCPayItem getPayItem(String name) {
		if (null != this.payPrefs) {
			return this.payPrefs.get(name);
		}
		return null;
	}
	
    /**
     * Immutable holder of one share channel's settings; getSharePrefs and getShareItem look it up
     * by its name.
     */
    public static class MCShareItem {
		private String name;
		private String id;
		private String key;
		private String callback;
		private String scope;
		
		public MCShareItem(String name, String id, String key, String callback, String scope) {
			this.name = name;
			this.id = id;
			this.key = key;
			this.callback = callback;
			this.scope = scope;
		}

		public String getName() {
			return name;
		}

		public String getId() {
			return id;
		}

		public String getKey() {
			return key;
		}
		
		public String getCallback() {
			return callback;
		}
		
		public String getScope() {
			return scope;
		}
    }
    
    
    /**
     * Like MCShareItem but without a callback; stored by name in payPrefs.
     */
    public static class MCPayItem {
		private String name;
		private String id;
		private String key;
		private String scope;
		
		public MCPayItem(String name, String id, String key, String scope) {
			this.name = name;
			this.id = id;
			this.key = key;
			this.scope = scope;
		}

		public String getName() {
			return name;
		}

		public String getId() {
			return id;
		}

		public String getKey() {
			return key;
		}
		
		public String getScope() {
			return scope;
		}
    }

    public String getMcGame() {
		return mcGame;
	}

	public void setMcGame(String mcGame) {
		this.mcGame = mcGame;
	}

	public String getMcVersionCode() {
		return mcVersionCode;
	}

	public void setMcVersionCode(String mcVersionCode) {
		this.mcVersionCode = mcVersionCode;
	}

	public String getMcPtName() {
		return mcPtName;
	}

	public void setMcPtName(String mcPtName) {
		this.mcPtName = mcPtName;
	}

	public String getMcThirdPt() {
		return mcThirdPt;
	}

	public void setMcThirdPt(String mcThirdPt) {
		this.mcThirdPt = mcThirdPt;
	}

	public String getMcOrientation() {
		return mcOrientation;
	}

	public void setMcOrientation(String mcOrientation) {
		this.mcOrientation = mcOrientation;
	}

	/**
	 * Each typed overload funnels into the String version. For example, setPref("Fullscreen",
	 * true) stores "true" under "fullscreen".
	 */
	public void setPref(String key, boolean value) {
        setPref(key, String.valueOf(value));
    }

    public void setPref(String key, int value) {
        setPref(key, String.valueOf(value));
    }

    public void setPref(String key, double value) {
        setPref(key, String.valueOf(value));
    }

    public void setPref(String key, String value) {
        // A null key throws NullPointerException at toLowerCase.
        prefs.put(key.toLowerCase(), value);
    }

    /**
     * parseBoolean is true only for "true" in any letter case. Any other stored text yields false,
     * not defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        } else {
            return defaultValue;
        }
    }

    /**
     * Throws NumberFormatException if the stored text is not an integer, for example "1.5" stored
     * through setPref(key, 1.5).
     */
    public int getInt(String key, int defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Integer.parseInt(value);
        } else {
            return defaultValue;
        }
    }

    /**
     * Integer text such as "3" also parses here and gives 3.0.
     */
    public double getDouble(String key, double defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Double.parseDouble(value);
        } else {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }
}
