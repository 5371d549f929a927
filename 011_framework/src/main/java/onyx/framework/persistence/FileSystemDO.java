/*
 * IDataObject backed by one file; both stream methods create the file, and if needed its parent
 * directories, when it does not exist yet.
 */
package onyx.framework.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class FileSystemDO implements IDataObject{

	private final File root;

	public FileSystemDO(File root) {
		this.root = root;
	}

	public String getName() {
		return this.root.getName();
	}

	public InputStream getInputStream() throws IOException {
		InputStream ret = null;

		if (this.root.exists()) {
			ret = new FileInputStream(this.root);
		}
		else {
			// If createNewFile throws, as when the parent directory is missing, the parent
			// directories are made and creation is retried once. If mkdirs returns false, an
			// IOException is thrown instead.
			try {
				this.root.createNewFile();
				ret = new FileInputStream(this.root);
			}
			catch (IOException ioe) {
			 if(! (new File(this.root.getParent())).mkdirs()){
				 throw new IOException(ActiveObjectDelegate$1.A_B_C_D(""));
			 }
			 this.root.createNewFile();
			 ret = new FileInputStream(this.root);
			}
		}

	 return ret;
	}

	public OutputStream getOutputStream() throws IOException{
		OutputStream ret = null;

		if(this.root.exists()){
			// FileOutputStream truncates an existing file, so each store replaces the previous
			// content; the caller closes the stream.
			ret = new FileOutputStream(this.root);
		} else {
			 try {
				 this.root.createNewFile();
				 ret = new FileOutputStream(this.root);
			 } catch (IOException ioe) {
				 if(! (new File(this.root.getParent())).mkdirs()){
					 throw new IOException(ActiveObjectDelegate$1.A_B_C_D(""));
				 }
				 this.root.createNewFile();
				 ret = new FileOutputStream(this.root);
			 }
		 }

		 return ret;
	}

	public File getFile(){
		return this.root;
	}
}
