#!/usr/bin/env python3
"""Resolve a closure of Maven artifacts using Gradle module metadata where present (else POM)."""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET
REPO = "https://repo.maven.apache.org/maven2"
CACHE = "/tmp/res/cache"
os.makedirs(CACHE, exist_ok=True)
def fetch(path):
    f = os.path.join(CACHE, path.replace('/', '_'))
    if os.path.exists(f):
        d = open(f, 'rb').read()
        return None if d == b'__404__' else d
    try:
        d = urllib.request.urlopen(REPO + '/' + path, timeout=60).read()
    except Exception as e:
        d = b'__404__'
    open(f, 'wb').write(d)
    return None if d == b'__404__' else d
def base(g, a, v): return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"
def vkey(v):
    return [(int(x), '') if x.isdigit() else (-1, x) for x in re.split(r'[.\-]', v)]
NS = '{http://maven.apache.org/POM/4.0.0}'
def pom_info(g, a, v, depth=0):
    d = fetch(base(g, a, v) + '.pom')
    if d is None: return None
    root = ET.fromstring(d)
    def t(e, n):
        x = e.find(NS + n); return x.text.strip() if x is not None and x.text else None
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v, 'version': v}
    mgmt = {}
    par = root.find(NS + 'parent')
    if par is not None and depth < 5:
        pi = pom_info(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'), depth + 1)
        if pi: props.update(pi['props']); mgmt.update(pi['mgmt'])
        props.setdefault('project.parent.version', t(par, 'version'))
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def interp(s):
        if s is None: return None
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for dep in dm.iter(NS + 'dependency'):
            mg, ma = interp(t(dep, 'groupId')), interp(t(dep, 'artifactId'))
            mv = interp(t(dep, 'version'))
            if t(dep, 'scope') == 'import' and mv:
                bi = pom_info(mg, ma, mv, depth + 1)
                if bi: mgmt.update(bi['mgmt'])
            else:
                mgmt[(mg, ma)] = mv
    deps = []
    ds = root.find(NS + 'dependencies')
    if ds is not None:
        for dep in ds.findall(NS + 'dependency'):
            sc = t(dep, 'scope') or 'compile'
            if sc not in ('compile', 'runtime') or t(dep, 'optional') == 'true': continue
            dg, da = interp(t(dep, 'groupId')), interp(t(dep, 'artifactId'))
            dv = interp(t(dep, 'version')) or mgmt.get((dg, da))
            deps.append((dg, da, dv))
    return {'props': props, 'mgmt': mgmt, 'deps': deps, 'packaging': interp(t(root, 'packaging')) or 'jar'}
def clean(v):
    if v is None: return None
    v = v.strip()
    m = re.match(r'^[\[\(]([^,\]\)]*)', v)
    if m and m.group(1): return m.group(1)
    if v.startswith('['): return v.strip('[]()').split(',')[-1] or None
    return v
def module_info(g, a, v):
    d = fetch(base(g, a, v) + '.module')
    if d is None: return None
    m = json.loads(d)
    vs = m.get('variants', [])
    def score(var):
        at = var.get('attributes', {})
        if at.get('org.gradle.usage') != 'java-runtime' and 'Runtime' not in var['name']: return -1
        if at.get('org.gradle.category', 'library') != 'library': return -1
        plat = at.get('org.jetbrains.kotlin.platform.type')
        s = 1
        if plat == 'androidJvm': s = 4
        elif plat == 'jvm': s = 3
        elif plat is None: s = 2
        else: return -1
        if 'jvmStubs' in var['name'] or 'Stubs' in var['name']: return -1
        if at.get('org.gradle.jvm.environment') == 'android': s += 1
        return s
    best = max(vs, key=score, default=None)
    if best is None or score(best) < 0: return None
    if 'available-at' in best:
        aa = best['available-at']
        return {'redirect': (aa['group'], aa['module'], aa['version'])}
    deps = []
    for dep in best.get('dependencies', []):
        ver = dep.get('version', {})
        dv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
        deps.append((dep['group'], dep['module'], clean(dv)))
    files = [f['name'] for f in best.get('files', [])]
    typ = 'aar' if any(f.endswith('.aar') for f in files) else 'jar'
    if not files: typ = 'none'
    return {'deps': deps, 'type': typ}
def resolve(roots, forced, skip=()):
    chosen = {}   # (g,a) -> version
    info = {}
    queue = list(roots)
    seen = set()
    while queue:
        g, a, v = queue.pop(0)
        if (g, a) in skip: continue
        v = forced.get((g, a), v)
        if v is None: continue
        cur = chosen.get((g, a))
        if cur and vkey(cur) >= vkey(v) and (g, a, cur) in seen: continue
        if cur and vkey(cur) > vkey(v): continue
        chosen[(g, a)] = v
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        mi = module_info(g, a, v)
        if mi and 'redirect' in mi:
            rg, ra, rv = mi['redirect']
            info[(g, a)] = ('redirect', (rg, ra))
            queue.append((rg, ra, rv))
            continue
        if mi:
            info[(g, a)] = ('module', mi['type'])
            for d in mi['deps']: queue.append(d)
        else:
            pi = pom_info(g, a, v)
            if pi is None:
                print('MISSING', g, a, v, file=sys.stderr); info[(g, a)] = ('missing', None); continue
            typ = 'aar' if pi['packaging'] == 'aar' else ('none' if pi['packaging'] == 'pom' else 'jar')
            info[(g, a)] = ('pom', typ)
            for d in pi['deps']: queue.append((d[0], d[1], clean(d[2])))
    out = []
    for (g, a), v in sorted(chosen.items()):
        kind, typ = info.get((g, a), ('?', None))
        if kind == 'redirect' or kind == 'missing': continue
        out.append((g, a, v, typ))
    return out
if __name__ == '__main__':
    roots = []; forced = {}
    for line in open(sys.argv[1]):
        p = line.split()
        if not p: continue
        c = p[1].split(':')
        forced[(c[0], c[1])] = c[2]
        if p[0] == 'dep': roots.append((c[0], c[1], c[2]))
    for g, a, v, t in resolve(roots, forced):
        print(g, a, v, t)
