/*
 * Component subtype that adds nothing beyond its serialization id.
 */
package dalreMex;

public class Noise extends Component {

    private static final long serialVersionUID = 1L;

}
