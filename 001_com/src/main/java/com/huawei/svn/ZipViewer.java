/*
 * Shows the entries of a zip or rar archive as a browsable list and opens a tapped entry. onCreate
 * checks the caller's file path, opens the archive through one RarZipConverter and lists its root.
 * The current folder inside the archive lives only in the tvpath text, "/" at the root and "/a/b"
 * deeper, and both the item click handler and the back button derive archive paths from it. A
 * tapped file is copied into the cache directory and handed to a viewer, while a nested archive
 * reopens this activity for a result. Result 32 reports failure or a plain back, and 31 asks the
 * whole chain of viewers to close.
 */
package com.huawei.svn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.dc.ziprar.ZipFileObj;
import com.huawei.svn.dc.ziprar.ZipType;
import com.huawei.svn.dc.ziptool.EncryptedException;
import com.huawei.svn.doc.R;
import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.RarZipConverter;
import com.huawei.svn.hiwork.dc.obj.DocIntentResource;
import com.huawei.svn.hiwork.dc.obj.IntentParamObj;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Logger;

import com.github.junrar.exception.RarException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZipViewer extends superLockScreenActivity implements DocIntentResource {
	/**
	 * One converter per activity holds the open archive stream; closeDocument releases it and
	 * resumeCreateZipRar reopens it before each browse action.
	 */
	private RarZipConverter rarZipConverter = new RarZipConverter();
	private ListView lvFiles;
	/**
	 * Entries of the folder currently listed, replaced on every navigation.
	 */
	private List<ZipFileObj> file_List;
	private TextView tvpath;
	private Button back_file;
	private Button file_edit;
	private String filePath = null;
	/**
	 * Lowercased extension, "rar" or "zip" once onCreate gets past the type check;
	 * resumeCreateZipRar uses it to pick the format when reopening.
	 */
	private String type = null;
	private String fileNameWithoutExt = null;
	private String one_filename;
	/**
	 * True when the launching intent carries docFrom "compressed", meaning this archive was opened
	 * from inside another one; back at the root then leaves the activity instead of showing a
	 * toast.
	 */
	private boolean isFromZipRar = false;// from zip rar or not
	private static final String mainThreadName = "com.huawei.svn.hiwork";// main thread name

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		ScreenManager.getInstance().pushActivity( this );
		String mainClsProcName = mainThreadName;
		// The viewer needs the process named by mainThreadName to be running; if it is not, it
		// reports result 32 and quits before any layout is set.
		boolean isSuccess = DocUtil.isProcessExcit( this, mainClsProcName );
		if ( !isSuccess ) {
			Toast.makeText( this, R.string.doc_init_error, Toast.LENGTH_SHORT ).show();
			setResult( 32 );
			this.finish();
			return;
		}
		setContentView( com.huawei.svn.common.R.layout.file_entry );
		lvFiles = ( ListView ) findViewById( com.huawei.svn.common.R.id.files );
		tvpath = ( TextView ) findViewById( com.huawei.svn.common.R.id.tvpath );
		back_file = ( Button ) findViewById( com.huawei.svn.common.R.id.back_catalogue_btn );
		file_edit = ( Button ) findViewById( com.huawei.svn.common.R.id.file_edit_btn );
		Intent getIn = getIntent();
		if ( getIn == null ) {
			Logger.error( "doc", "ZipViewer intent is null !" );
			return;
		}
		String from = getIn.getStringExtra( "docFrom" );
		isFromZipRar = "compressed".equals( from );
		Logger.debug( "doc", "ZipViewer from  : " + from );
		filePath = getIn.getData().getPath();
		String apkName = filePath;
		// A trailing ".aof" is removed before the extension is read, so "/sdcard/a.zip.aof" gives
		// type "zip" and name "a"; filePath itself keeps the suffix and is what the converter
		// opens.
		if ( apkName.endsWith( ".aof" ) ) {
			apkName = apkName.substring( 0, apkName.lastIndexOf( ".aof" ) );
		}
		DocUtil.isSupportThirdParty( filePath );
		Logger.debug( "doc", "zip/rar filePath is : " + filePath );
		// 获取文件名
		int ext = apkName.lastIndexOf( "." );
		// Without a dot there is no type to pick a format from, so the screen stays empty.
		if ( -1 == ext ) {
			Logger.debug( "doc", "ext is not excit !" );
			return;
		}
		type = apkName.substring( ext + 1, apkName.length() );// get fileType
		type = type.toLowerCase();
		fileNameWithoutExt = apkName.substring( apkName.lastIndexOf( "/" ) + 1, ext );
		Logger.debug( "doc", "zip/rar fileName is : " + fileNameWithoutExt + " fileType is : " + type );
		if ( type.equals( "rar" ) ) {
			// Names such as "a.part1.rar" keep ".part" in fileNameWithoutExt, so multi-volume rar
			// sets are refused here before the converter opens them.
			if ( fileNameWithoutExt != null && fileNameWithoutExt.indexOf( ".part" ) != -1 ) {// 分卷压缩
				Logger.warn( "doc", "zip/rar is  sub-volume compression !" );
				Toast.makeText( this, R.string.doc_sub_volume_info,
						Toast.LENGTH_SHORT ).show();
				return;
			}
			try {
				// Any failure to open, whether a rar error, an IO error or another exception, ends
				// the activity with result 32.
				rarZipConverter.openZipFile( this.filePath, null, ZipType.RAR );
			} catch ( RarException rar ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			} catch ( IOException ioE ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			} catch ( Exception e ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			}
		} else if ( type.equals( "zip" ) ) {
			try {
				rarZipConverter.openZipFile( this.filePath, null, ZipType.ZIP );
			} catch ( RarException err ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			} catch ( IOException ioE ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			} catch ( Exception e ) {
				Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
				setResult( 32 );
				this.finish();
				return;
			}
		} else {
			Logger.warn( "doc", "zip/rar ext is not rar or zip !" );
			return;
		}
		try {
			// "." as the folder lists the archive root; an encrypted entry gets its own message
			// and other failures the generic one, both ending with 32.
			file_List = rarZipConverter.getZipDir( filePath, ".", "." );
		} catch ( EncryptedException e ) {
			Logger.warn( "doc", "encrypted ZIP entry not supported : first getZipDir !" );
			Toast.makeText( this, R.string.doc_encrypt_info, Toast.LENGTH_SHORT ).show();
			setResult( 32 );
			this.finish();
			return;
		} catch ( Exception err ) {
			Toast.makeText( this, R.string.doc_half_baked_error, Toast.LENGTH_SHORT ).show();
			setResult( 32 );
			this.finish();
			return;
		}
		file_Entry( file_List );
		tvpath.setText( "/" );
		lvFiles.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			public void onItemClick( AdapterView<?> parent, View view,
					int position, long id ) {

				// Streams may have been closed after a nested archive was opened, so they are
				// reopened before reading.
				resumeCreateZipRar(); // 判断是否需要恢复流
				HashMap<String, String> map = ( HashMap<String, String> )
						lvFiles.getItemAtPosition( position );
				String filename = map.get( "filename" );
				String file_Type = map.get( "type" );
				int file_Types = Integer.valueOf( file_Type );
				String tvpath_text = tvpath.getText().toString();
				// Dropping the leading "/" turns the shown path into an archive path; at the root
				// this is empty and becomes ".".
				String file_path = tvpath_text.substring( 1 );
				if ( file_path == null || file_path.isEmpty() ) {
					file_path = ".";

				}
				// Type 2 marks a folder, as stored by file_Entry from getFileType; any other type
				// is read as a file.
				if ( file_Types == 2 ) {
					if ( tvpath_text.equals( "/" ) ) {
						try {
							// Example: at "/docs", tapping folder "img" requests "docs/img" and,
							// if that listing is not empty, the path shows "/docs/img"; at the
							// root the folder name alone is requested.
							file_List = rarZipConverter.getZipDir( filePath, filename, "." );
						} catch ( EncryptedException e ) {
							Logger.warn( "doc", "encrypted ZIP entry not supported : onClickItem getZipDir !" );
							Toast.makeText( ZipViewer.this, R.string.doc_encrypt_info, Toast.LENGTH_SHORT ).show();
							return;
						}
					} else {
						try {
							file_List = rarZipConverter.getZipDir( filePath, file_path + "/" + filename, "." );
						} catch ( EncryptedException e ) {
							Logger.warn( "doc", "encrypted ZIP entry not supported : onClickItem getZipDir !" );
							Toast.makeText( ZipViewer.this, R.string.doc_encrypt_info, Toast.LENGTH_SHORT ).show();
							return;
						}
					}
					// An empty folder keeps the old listing and path and only shows a toast.
					if ( file_List == null || file_List.size() == 0 ) {
						Toast.makeText( ZipViewer.this, R.string.doc_null_info,
								Toast.LENGTH_LONG ).show();
					} else {
						file_Entry( file_List );
						if ( tvpath_text.equals( "/" ) ) {
							tvpath.setText( tvpath_text + filename );
						} else {
							tvpath.setText( "/" + file_path + "/" + filename );
						}
					}
				} else {
					byte[] bytes;
					try {
						// File content is read from the current folder; at the root file_path is
						// ".".
						bytes = rarZipConverter.getZipFileContent( filePath, file_path, filename );
					} catch ( EncryptedException e ) {
						Logger.warn( "doc", "encrypted ZIP entry not supported : onClickItem getZipFileContent !" );
						Toast.makeText( ZipViewer.this, R.string.doc_encrypt_info, Toast.LENGTH_SHORT ).show();
						return;
					}
					if ( bytes == null || bytes.length == 0 ) {
						Logger.warn( "doc", "zip/rar bytes is empty !" );
						Toast.makeText( ZipViewer.this, R.string.doc_null_info, Toast.LENGTH_SHORT ).show();
						return;
					}
					String cacheDir = DCResourceManager.getInstance().getDcCacheDir();
					// cacheDir is joined to the name with no separator added, so its value is
					// expected to end with one.
					String viewFilePath = cacheDir + filename;
					Logger.debug( "doc", "The viewFilePath is : " + viewFilePath );
					// Entry names may contain ".." or subfolders; the canonical check keeps the
					// written copy inside the cache directory, and otherwise the tap is dropped.
					if ( !isInsideDir( cacheDir, viewFilePath ) ) {
						Logger.error( "doc", "Entry path is outside the cache dir : " + viewFilePath );
						return;
					}
					boolean isS = FileSecurityDc.fsWriteFile( viewFilePath, bytes );
					if ( !isS ) {
						Logger.error( "doc", "Failure to write file : " + viewFilePath );
						return;
					}
					// The extension decides which viewer opens the copy; with no dot none is
					// chosen and a toast is shown.
					int ext = filename.lastIndexOf( "." );
					if ( -1 == ext ) {// 判断是否存在后缀名
						Toast.makeText( ZipViewer.this, R.string.doc_supply_info, Toast.LENGTH_SHORT ).show();
						return;
					}
					String openType = filename.substring( ext + 1, filename.length() );
					Logger.debug( "doc", "zip/rar onClick item file type is : " + openType );
					// A nested archive opens a new ZipViewer for request 30 with docFrom
					// "compressed"; this one's streams are then closed to free memory, and
					// resumeCreateZipRar reopens them on the next tap here.
					if ( DocUtil.isCompressType( openType ) ) {
						List<IntentParamObj> list = new ArrayList<IntentParamObj>();
						IntentParamObj param = new IntentParamObj();
						param.setKey( "docFrom" );
						param.setValue( "compressed" );
						param.setType( 8 );
						list.add( param );
						DocUtil.directViewerForResult( filename, viewFilePath, ZipViewer.this, ZipViewer.class, list,
								30 );
						// 开始清除内存中的文件
						rarZipConverter.closeDocument();
						// 关闭流可以释放内存，那么就可以使用下面的资源释放
						System.gc();
					} else {
						// Any other type goes to DocViewer with no extra parameters and no result
						// expected.
						DocUtil.directViewer( filename, viewFilePath, ZipViewer.this, DocViewer.class, null );
					}
				}
			}
		} );

		back_file.setOnClickListener( new View.OnClickListener() {
			public void onClick( View view ) {
				// Same reopen as in the item handler, since navigation below reads from the
				// archive.
				resumeCreateZipRar(); // 判断是否需要恢复流
				String tvpath_text = tvpath.getText().toString();
				String path_File = tvpath_text.substring( 1 );
				String path = null;
				boolean isTopFolder = false;
				// At "/" there is no parent: a nested archive leaves through onBackPressed,
				// otherwise a toast says the top is reached.
				if ( !tvpath_text.equals( "/" ) ) {
					try {// back始终返回文件收集的上一级；当到达文件收集根路径时不能返回
						file_List = rarZipConverter.getZipDir( filePath, ".", "." );
					} catch ( EncryptedException e ) {
						Logger.warn( "doc", "encrypted ZIP entry not supported : file_back error !" );
						return;
					}
					// If the current path is a name found in the root listing, the folder sits
					// directly under the root, so going up returns to "/". Example: at "/docs" the
					// root lists "docs", so the path becomes "/".
					for ( ZipFileObj o : file_List ) {
						// 判断文件是否为压缩文件的主节点
						one_filename = o.getFileName();
						if ( path_File.equals( one_filename ) ) {
							try {
								file_List = rarZipConverter.getZipDir( filePath, path_File, ".." );
							} catch ( EncryptedException e ) {
								Logger.warn( "doc", "encrypted ZIP entry not supported : file_back error !" );
								return;
							}
							tvpath.setText( "/" );
							isTopFolder = true;
							break;
						}
					}
					if ( !isTopFolder ) {
						try {
							file_List = rarZipConverter.getZipDir( filePath, path_File, ".." );
						} catch ( EncryptedException e ) {
							Logger.warn( "doc", "encrypted ZIP entry not supported : file_back error !" );
							return;
						}
						// Deeper paths drop their last segment: "docs/img" becomes "docs" and
						// shows as "/docs".
						path = path_File.substring( 0, path_File.lastIndexOf( "/" ) );
						tvpath.setText( "/" + path );
					}
					// An empty parent listing leaves the previous entries on screen and shows a
					// toast.
					if ( file_List == null || file_List.size() == 0 ) {
						Toast.makeText( ZipViewer.this, R.string.doc_null_info,
								Toast.LENGTH_LONG ).show();
					} else {
						file_Entry( file_List );
					}
				} else {
					if ( isFromZipRar ) {
						Logger.debug( "doc", "be top folder back !" );
						onBackPressed();
					} else {
						Toast.makeText( ZipViewer.this, R.string.doc_top_info,
								Toast.LENGTH_LONG ).show();
						tvpath.setText( "/" );
					}
				}
			}
		} );
		file_edit.setOnClickListener( new View.OnClickListener() {
			public void onClick( View view ) {
				// 开始清除内存中的文件
				rarZipConverter.closeDocument();
				// Edit closes the archive and returns 31, which parent ZipViewers pass up through
				// onActivityResult so the whole chain closes.
				setResult( 31 );
				finish();
			}
		} );
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved first; the base gets
	 * a trailing separator so "/cache/x" matches "/cache" but "/cache2/x" does not. A path equal
	 * to dir itself is rejected, and any IOException counts as outside.
	 */
	private static boolean isInsideDir( String dir, String path ) {
		try {
			String base = new File( dir == null ? "" : dir ).getCanonicalPath();
			String target = new File( path ).getCanonicalPath();
			String prefix = base.endsWith( File.separator ) ? base : base + File.separator;
			return target.startsWith( prefix );
		} catch ( IOException e ) {
			return false;
		}
	}

	/**
	 * Builds a new adapter for each listing; a null list leaves the current one on screen, and
	 * entries with blank names are skipped. Type 1 gets the file icon and every other type the
	 * folder icon.
	 */
	public void file_Entry( List<ZipFileObj> list_file ) {
		if ( list_file == null ) {
			Logger.error( "doc", "ZipViewer file_Entry list_file is null !" );
			return;
		}
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for ( ZipFileObj single_file : list_file ) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			String filename = single_file.getFileName();
			if ( filename == null || filename.trim().equals( "" ) ) {
				Logger.debug( "doc", "filename is empty !" );
				continue;
			}
			Logger.debug( "doc", "filename is : " + filename );
			int fileType = single_file.getFileType();
			if ( 1 == fileType ) {
				listItem.put( "icon", com.huawei.svn.common.R.drawable.file );
			} else {
				listItem.put( "icon", com.huawei.svn.common.R.drawable.folder );
			}
			// Type is stored as a string because the click handler reads it back from this map;
			// the view id array has two entries, so only filename and icon are bound to views.
			listItem.put( "type", String.valueOf( fileType ) );
			listItem.put( "filename", filename );
			listItems.add( listItem );
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter( this, listItems, com.huawei.svn.common.R.layout.list_item_zip,
				new String[] { "filename", "icon", "type" },
				new int[] { com.huawei.svn.common.R.id.file_name_zip, com.huawei.svn.common.R.id.icon_zip } );
		lvFiles.setAdapter( simpleAdapter );
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 开始清除内存中的文件
		rarZipConverter.closeDocument();
		// Back always reports 32 to the caller after the archive streams are released.
		setResult( 32 );
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the push in onCreate; the converter is closed here as well, so leaving by any
		// path releases the archive.
		ScreenManager.getInstance().popActivity( this );
		rarZipConverter.closeDocument();
		Logger.debug( "doc", fileNameWithoutExt + "-zipViewer onDestroy !" );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		Logger.debug( "doc", fileNameWithoutExt + "-zipViewer onActivityResult !" );
		Logger.debug( "doc", "onActivityResult requestCode is : " + requestCode + " resultCode is : " + resultCode );
		// 30 is the request used for a nested archive and 31 its close-all result; passing 31 on
		// makes every ZipViewer back to the first caller finish in turn.
		if ( requestCode == 30 && resultCode == 31 ) {
			Logger.debug( "doc", fileNameWithoutExt + "-zipViewer ready be finish !" );
			setResult( 31 );
			this.finish();
		}
	}

	public void resumeCreateZipRar() {
		// Reopening happens only when isStreamClose reports the stream closed for this type;
		// errors are just logged, so the caller goes on to read whatever the converter then holds.
		if ( rarZipConverter.isStreamClose( this.type ) ) {// 判断流是否关闭，关闭的话就进行恢复
			if ( "rar".equals( this.type ) ) {
				try {
					rarZipConverter.openZipFile( this.filePath, null, ZipType.RAR );
					Logger.debug( "doc", "Resume open rar stream !" );
				} catch ( RarException rar ) {
					Logger.error( "doc", "ZipViewer resumeCreateRar RarException !" );
				} catch ( IOException ioE ) {
					Logger.error( "doc", "ZipViewer resumeCreateRar IOException !" );
				}
			} else if ( this.type.equals( "zip" ) ) {
				try {
					rarZipConverter.openZipFile( this.filePath, null, ZipType.ZIP );
					Logger.debug( "doc", "Resume open zip stream !" );
				} catch ( RarException rar ) {
					Logger.error( "doc", "ZipViewer resumeCreateZip RarException !" );
				} catch ( IOException ioE ) {
					Logger.error( "doc", "ZipViewer resumeCreateZip IOException !" );
				}
			}
		}
	}

	/**
	 * The lifecycle overrides from here on only call the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
