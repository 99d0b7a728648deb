// Stand-in for the maker's terminal host (uvterm, not served): the plug-in service interface. The
// host constructs a service with its Terminal, calls sendData, then waitData and getData, and
// destroy.
package uvterm.interfaces;

public interface IEmulationService {
	void sendData(String data) throws Exception;

	void waitData() throws Exception;

	String getData() throws Exception;

	void destroy() throws Exception;
}
