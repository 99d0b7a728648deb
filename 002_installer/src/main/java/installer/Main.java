/*
 * Starts the installer either as a Swing window or, when the first argument is -silent, as a run
 * without a window, and holds the shared settings and install routine both paths rely on.
 * InstallFiles creates the product and shared directories, extracts shared resources, copies
 * native serial libraries, copies the product files, adds each listed user to serial-port groups,
 * then makes a start script and shortcuts and sets permissions. Failures in the native libraries,
 * group changes and shortcuts are swallowed or reported so the install continues, while directory
 * and product-file failures propagate to the caller. GetCompleteStatus builds the final message.
 */
package installer;

import base.IConsoleOutput;
import base.InstallObject;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.UIManager;

public class Main
{
	public static String ProductName = "Unique";
	/**
	 * Built once when the class loads, so a later change to ProductName does not change this path.
	 */
	public static String InstallDir = "/usr/local/UnibaseSolutions" + InstallObject.sep + ProductName;
	public static String SharedDir = "/usr/local/UnibaseSolutions/Shared";
	/**
	 * Read only by GetCompleteStatus in this class, where true switches the message to the
	 * manual-install warning.
	 */
	public static boolean browserInstallError = false;
	public static final String version = "04.00.04";
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		
		boolean silent = false;
		// With no arguments args[0] throws an index exception, which the empty catch absorbs,
		// leaving silent false and the window mode chosen.
		try
		{
			if (args[0].equalsIgnoreCase("-silent"))
				silent = true;
		}
		catch(Exception nexc)
		{}
		
		// The anonymous Runnable can only capture a variable that is never reassigned, and silent
		// is reassigned above, hence this final copy.
		final boolean fsilent = silent;
		
		EventQueue.invokeLater(new Runnable() 
		{
			public void run() 
			{
				try {
					// The system look and feel is applied only for the window; if it fails, Swing
					// keeps its default look.
					if(!fsilent)
					{
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
				} catch (Exception e) {
				}
				
				
				if(!fsilent)
				{
					MainScreen frame = new MainScreen();
					frame.setVisible(true);
				}
				else
				{
					MainInstall main = new  MainInstall();
					main.Process();
				}
				
				
			}
		});
	}
	
	public static void InstallFiles(IConsoleOutput console) throws Exception
	{
    	//Setup directories
    	File dir = new File(InstallDir);
		if (!dir.exists())
			dir.mkdirs();
		
		File sharedDir = new File(SharedDir);
		if (!sharedDir.exists())
			sharedDir.mkdirs();
		
		InstallObject baseObject = new InstallObject();
		baseObject.description = "Installation Directory";
		baseObject.installPath =  InstallDir;
		File dirPath = baseObject.CheckInstallPath();
		//Set the directory permissions: writeable by the owner, readable and executable by all
		InstallObject.RunProcess("chmod -R 755 " + dirPath.getAbsolutePath());
    	
		//Extract the contents of the UnibaseShared
		File resources = new File(sharedDir.getPath() + InstallObject.sep + "resources");
		if (!resources.exists())
			resources.mkdir();
		
		ArrayList<InstallObject> sharedFiles = InstallObject.GetSharedObjects(resources.getPath());
		for (InstallObject i : sharedFiles)
			i.InstallFiles(console);
		

		InstallObject embedObject = new InstallObject();
		embedObject.description = "Java Embed Files to " + InstallObject.JAVA_HOME; 
		embedObject.jarPath = "install_files/java/";
		// Replaced on macOS below, where the library goes into the product directory instead of
		// the Java home.
		embedObject.installPath = InstallObject.JAVA_HOME + InstallObject.sep;
		embedObject.installFiles = new ArrayList<String>();

		// Every OS gets uucp and lock; non-macOS systems also get dialout, so Linux ends up with
		// three groups.
		ArrayList<String> groupList = new ArrayList<String>();
		groupList.add("uucp");
		groupList.add("lock");
		
		String ostype = System.getProperty("os.name");
    	// Lowercasing lets an os.name such as "Mac OS X" match "mac".
    	if(ostype.toLowerCase().startsWith("mac"))
    	{
    		embedObject.installPath = dir.getPath() + InstallObject.sep;
    		Collections.addAll(embedObject.installFiles, new String[] {"librxtxSerial.jnilib"});
    	}
    	else  	{
    		Collections.addAll(embedObject.installFiles, new String[] {"librxtxParallel.so", "librxtxSerial.so"});
    		groupList.add("dialout");
    	}
    	
		embedObject.CheckInstallPath();
    	// A failure copying the native libraries is ignored silently so the product files below
    	// are still installed.
    	try
		{
			embedObject.InstallFiles(console);
		}
		catch(Exception e)
		{}
		
		
		//Install the Product Files
		InstallObject productObject = new InstallObject();
		productObject.description = ProductName + " Files";
		productObject.jarPath = "install_files/";
		productObject.installPath = dir.getPath() + InstallObject.sep;
		productObject.installFiles= new ArrayList<String>();
		Collections.addAll(productObject.installFiles, new String[] {"Unique.jar", "logo.png","HelpServer.jar"});
		
		productObject.CheckInstallPath();
		productObject.InstallFiles(console);
		
		console.DisplayOutput("Setting up Poll Display...");
		
		String[] userPaths = InstallObject.GetUserNames();		
		// Each user is tried separately, so one failure is shown and the loop moves on.
		for(int i = 0; i < userPaths.length; i++)
		{
			try
            {
                SetupPollDisplay(groupList, userPaths[i]);
            }
            catch(Exception exc)
            {
                console.ShowError("Unable to setup Poll Display for user " + userPaths[i] + "\n" + exc.getMessage(), false);
            }
		}
		
    	//Create Desktop Shortcut
    	try
        {
    		console.DisplayOutput("Creating shortcuts...");
    		File images = new File("/usr/local/UnibaseSolutions/images");    		
    		if (!images.exists() || ! images.isDirectory())
    			images.mkdirs();
    		
    		String exec = InstallObject.CreateStartScript
    				(InstallObject.GetJavaPath(), dir.getAbsolutePath()  + InstallObject.sep, "Unique.jar").getAbsolutePath();
    		String iconPath = InstallDir + InstallObject.sep + "logo.png";
    		String appPath = dir.getAbsolutePath();
    		    		
            // One try covers every shortcut, so an exception for any user skips the shortcuts
            // still left.
            InstallObject.CreateDesktopShortcut("", exec, iconPath, ProductName, appPath, System.getProperty("user.home"));
            
            //also create shortcuts for the listed users
            for(int i = 0; i < userPaths.length; i++)
				InstallObject.CreateDesktopShortcut("", exec, iconPath, ProductName, appPath, userPaths[i]);
            
        }
        catch(Exception exc)
        {
        	console.ShowError(InstallObject.StackTrace2String("Unable to Create Shortcut", exc), false);
        }
    	
    	console.DisplayOutput("Setting permissions...");
    	//Set the directory permissions: writeable by the owner, readable and executable by all
		InstallObject.RunProcess("chmod -R 755 " + dir.getAbsolutePath());
		
	}
	
	public static void SetupPollDisplay(ArrayList<String> groups, String user) throws Exception
    {
    	//Just try and add the user to each group
    	
    	for(String group : groups)
    	{
    		try
    		{
    			// The -aG flags append the group without removing the user's existing ones; a
    			// failing group is skipped so the rest are still tried.
    			InstallObject.RunProcess("usermod -aG " + group + " " + user);
    		}
    		catch(Exception dexc)
    		{}
    	}
    }
	
    public static String GetCompleteStatus()
    {
    	String message = "Installation of " + ProductName + " completed";
    	if(browserInstallError)
			message += ". \nBut there were Errors Installing Mozilla, Please install Mozilla Manually";
		else
			message += " Successfully !";
    	
    	// Matches values such as "amd64" or "x86_64"; for example, with no browser error on amd64
    	// the result is "Installation of Unique completed Successfully !" followed by the bold
    	// 32-bit note.
    	if (System.getProperty("os.arch").contains("64"))
    	{
    		message += "\n<b>Since this is a 64-bit environment, Please ensure that you change the shortcut to run the 32-bit environment\n" +
    				"As " + ProductName + " due to native library restrictions only runs in a 32-bit environment profile</b>";
    	}
    	
    	return message;
    }

}
