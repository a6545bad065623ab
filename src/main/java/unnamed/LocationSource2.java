package unnamed;

public interface LocationSource2 {
	void addListener(com.tencent.map.location.a listener);
	void removeListener(com.tencent.map.location.a listener);
	
	void addListener(com.tencent.map.location.b listener);
	void removeListener(com.tencent.map.location.b listener);
	
	double getSpeed();
}
