package jonas.tools.execution;

public class DotOperations extends CmdOperations{

	public static void callDot(String filename){
		if (isWindows()){
			String path =System.getProperties().getProperty("user.dir") +"\\";
			// With filename "g.dot" this writes "g.dot.gif" into the working directory; dot must
			// be on the PATH. The paths are quoted, so a space in them does not split them.
			String command = "cmd /c dot -Tgif -o \"" +path +filename +".gif\" \"" +path +filename +"\"";
			DotOperations.execute(command);
			// cmd /c opens the image with its associated program; by default this does not wait.
			// cmd removes the outer pair of quotes and keeps the inner pair around the path.
			DotOperations.execute("cmd /c \"\"" +path +filename +".gif\"\"", waitForImageEditor);
		}
		else{
			System.out.println("Note: Dot file " +filename +" must be manually converted to gif image!");
		}
	}

	public static boolean waitForImageEditor = false;
	
}
