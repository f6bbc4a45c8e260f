package android.content.pm;

/**
 * Stand-in for the hidden platform callback of PackageManager.installPackage, which API 35 no
 * longer carries; the app names it only as a reflection parameter type.
 */
public interface IPackageInstallObserver extends android.os.IInterface
{
    void packageInstalled(String packageName, int returnCode) throws android.os.RemoteException;
}
